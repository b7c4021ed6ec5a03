/*
 * Builds a new ChargingDetailsPresenter on every get() by asking its view and model providers for
 * instances and handing both to ChargingDetailsModule.providePresenter. Nothing is cached here, so
 * repeated get() calls give distinct presenters, each possibly with a fresh api if the model
 * provider creates one per call.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.contract.ChargingDetailsContract;
import com.dratavex.chargingpile.app.scancharging.api.ChargingDetailsApi;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChargingDetailsPresenterFactory implements Factory<ChargingDetailsPresenter> {
    private final ChargingDetailsModule module;

    private final Provider<ChargingDetailsContract.ChargingDetailsView> viewProvider;

    private final Provider<ChargingDetailsApi> modelProvider;

    @Override
    public ChargingDetailsPresenter get() {
        return providePresenter();
    }

    public ChargingDetailsPresenterFactory(
            ChargingDetailsModule module,
            Provider<ChargingDetailsContract.ChargingDetailsView> viewProvider,
            Provider<ChargingDetailsApi> modelProvider) {
        // These assert lines only run with assertions enabled; without them a null provider shows
        // up as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public ChargingDetailsPresenter providePresenter() {
        // The view is fetched before the model because arguments are evaluated left to right.
        return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChargingDetailsPresenter> create(
            ChargingDetailsModule module,
            Provider<ChargingDetailsContract.ChargingDetailsView> viewProvider,
            Provider<ChargingDetailsApi> modelProvider) {
        return new ChargingDetailsPresenterFactory(module, viewProvider, modelProvider);
    }
}
