/*
 * Returns the SelectView kept by a ChargingPileSelectModule, the same instance on every get().
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileSelectContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargingPileSelectViewFactory
    implements Factory<ChargingPileSelectContract.SelectView> {
  private final ChargingPileSelectModule module;

  @Override
  public ChargingPileSelectContract.SelectView get() {
    return provideView();
  }

  public ChargingPileSelectViewFactory(ChargingPileSelectModule module) {
    assert module != null;
    this.module = module;
  }

  public ChargingPileSelectContract.SelectView provideView() {
    // Throws a NullPointerException with the shown message when the module holds a null view, so
    // the error appears at injection time instead of at the first view call.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingPileSelectContract.SelectView> create(
      ChargingPileSelectModule module) {
    return new ChargingPileSelectViewFactory(module);
  }
}
