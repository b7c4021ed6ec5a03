/*
 * Gives out the ChildListView stored in a ChildListModule, the same object on every get().
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.contract.ChildListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChildListViewFactory implements Factory<ChildListContract.ChildListView> {
  private final ChildListModule module;

  @Override
  public ChildListContract.ChildListView get() {
    return provideView();
  }

  public ChildListViewFactory(ChildListModule module) {
    assert module != null;
    this.module = module;
  }

  public ChildListContract.ChildListView provideView() {
    // A module created with a null view makes this throw a NullPointerException instead of handing
    // null to the presenter.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChildListContract.ChildListView> create(ChildListModule module) {
    return new ChildListViewFactory(module);
  }
}
