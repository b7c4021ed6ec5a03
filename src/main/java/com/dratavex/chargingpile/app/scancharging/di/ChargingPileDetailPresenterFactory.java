/*
 * Builds a ScanChargingPresenter on each get() from a DetailView and a ChargingPileSelectApi drawn
 * from the two providers, delegating construction to ChargingPileDetailModule.providePresenter. No
 * presenter is kept, so each get() returns a new one; a null from the module is rejected with a
 * NullPointerException.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileDetailContract;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;
import com.dratavex.chargingpile.app.scancharging.presenter.ScanChargingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChargingPileDetailPresenterFactory
    implements Factory<ScanChargingPresenter> {
  private final ChargingPileDetailModule module;

  private final Provider<ChargingPileDetailContract.DetailView> viewProvider;

  private final Provider<ChargingPileSelectApi> modelProvider;

  @Override
  public ScanChargingPresenter get() {
    return providePresenter();
  }

  public ChargingPileDetailPresenterFactory(
      ChargingPileDetailModule module,
      Provider<ChargingPileDetailContract.DetailView> viewProvider,
      Provider<ChargingPileSelectApi> modelProvider) {
    // assert statements are skipped unless assertions are enabled, so a null argument would
    // otherwise surface only when get() dereferences it.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public ScanChargingPresenter providePresenter() {
    // Arguments are evaluated left to right, so the view provider is queried before the model
    // provider.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScanChargingPresenter> create(
      ChargingPileDetailModule module,
      Provider<ChargingPileDetailContract.DetailView> viewProvider,
      Provider<ChargingPileSelectApi> modelProvider) {
    return new ChargingPileDetailPresenterFactory(module, viewProvider, modelProvider);
  }
}
