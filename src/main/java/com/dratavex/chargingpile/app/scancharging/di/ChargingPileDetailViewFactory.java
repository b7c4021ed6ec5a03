/*
 * Exposes the DetailView held by a ChargingPileDetailModule; each get() returns that same stored
 * object rather than a new one.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargingPileDetailViewFactory
    implements Factory<ChargingPileDetailContract.DetailView> {
  private final ChargingPileDetailModule module;

  @Override
  public ChargingPileDetailContract.DetailView get() {
    return provideView();
  }

  public ChargingPileDetailViewFactory(ChargingPileDetailModule module) {
    assert module != null;
    this.module = module;
  }

  public ChargingPileDetailContract.DetailView provideView() {
    // A null view stored in the module causes a NullPointerException here with the shown message,
    // so the failure points at the missing view rather than a later call on it.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingPileDetailContract.DetailView> create(
      ChargingPileDetailModule module) {
    return new ChargingPileDetailViewFactory(module);
  }
}
