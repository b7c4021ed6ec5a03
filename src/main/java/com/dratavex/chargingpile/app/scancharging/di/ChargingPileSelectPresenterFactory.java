/*
 * Creates a fresh ChargingPileSelectPresenter on each get() by pulling a SelectView and a
 * ChargingPileSelectApi from their providers and passing them to
 * ChargingPileSelectModule.providePresenter. The factory keeps only the module and the two
 * providers, so any sharing of the view or api between presenters depends on how those providers
 * behave.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileSelectContract;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPileSelectPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChargingPileSelectPresenterFactory
    implements Factory<ChargingPileSelectPresenter> {
  private final ChargingPileSelectModule module;

  private final Provider<ChargingPileSelectContract.SelectView> viewProvider;

  private final Provider<ChargingPileSelectApi> modelProvider;

  @Override
  public ChargingPileSelectPresenter get() {
    return providePresenter();
  }

  public ChargingPileSelectPresenterFactory(
      ChargingPileSelectModule module,
      Provider<ChargingPileSelectContract.SelectView> viewProvider,
      Provider<ChargingPileSelectApi> modelProvider) {
    // These checks fire only when assertions are enabled; otherwise a null dependency shows up as
    // a NullPointerException on get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public ChargingPileSelectPresenter providePresenter() {
    // The view is obtained first, then the model; a null presenter is turned into a
    // NullPointerException.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingPileSelectPresenter> create(
      ChargingPileSelectModule module,
      Provider<ChargingPileSelectContract.SelectView> viewProvider,
      Provider<ChargingPileSelectApi> modelProvider) {
    return new ChargingPileSelectPresenterFactory(module, viewProvider, modelProvider);
  }
}
