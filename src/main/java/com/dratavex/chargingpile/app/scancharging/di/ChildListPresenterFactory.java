/*
 * Produces a new ChargingPresenter on each get() from a ChildListView and a BalancePayApi taken
 * from the two providers, with ChildListModule.providePresenter doing the construction. No result
 * is cached, and a null from the module becomes a NullPointerException with the shown message.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.contract.ChildListContract;
import com.dratavex.chargingpile.app.scancharging.api.BalancePayApi;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChildListPresenterFactory implements Factory<ChargingPresenter> {
  private final ChildListModule module;

  private final Provider<ChildListContract.ChildListView> viewProvider;

  private final Provider<BalancePayApi> modelProvider;

  @Override
  public ChargingPresenter get() {
    return providePresenter();
  }

  public ChildListPresenterFactory(
      ChildListModule module,
      Provider<ChildListContract.ChildListView> viewProvider,
      Provider<BalancePayApi> modelProvider) {
    // Runs only with assertions enabled, so otherwise null providers are found when get() calls
    // them.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public ChargingPresenter providePresenter() {
    // View first, then model, since arguments are evaluated left to right; the module then swaps
    // them for the presenter constructor.
    return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingPresenter> create(
      ChildListModule module,
      Provider<ChildListContract.ChildListView> viewProvider,
      Provider<BalancePayApi> modelProvider) {
    return new ChildListPresenterFactory(module, viewProvider, modelProvider);
  }
}
