/*
 * Builds a DelayChargeTimePresenter on each get() by pulling a view and a repository from their
 * providers and passing them to DelayChargeTimeModule.providePresenter.
 */
package com.dratavex.chargingpile.app.delaychargetime.model;

import com.dratavex.chargingpile.app.delaychargetime.contract.DelayChargeTimeContract.DelayChargeTimeView;
import com.dratavex.chargingpile.app.delaychargetime.presenter.DelayChargeTimePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DelayChargeTimeModule_ProvidePresenterFactory implements Factory<DelayChargeTimePresenter> {

    private final DelayChargeTimeModule module;
    private final Provider<DelayChargeTimeView> viewProvider;
    private final Provider<DelayChargeTimeRepository> repositoryProvider;

    public DelayChargeTimeModule_ProvidePresenterFactory(DelayChargeTimeModule module, Provider<DelayChargeTimeView> viewProvider, Provider<DelayChargeTimeRepository> repositoryProvider) {
        // These asserts check the arguments only when the JVM runs with assertions enabled;
        // otherwise a null argument is stored and fails later in get().
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DelayChargeTimePresenter get() {
        // Nothing is cached: each call asks both providers again and builds a new presenter, and a
        // null result throws with the given message.
        return Preconditions.checkNotNull(module.providePresenter(viewProvider.get(), repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DelayChargeTimePresenter> create(DelayChargeTimeModule module, Provider<DelayChargeTimeView> viewProvider, Provider<DelayChargeTimeRepository> repositoryProvider) {
        return new DelayChargeTimeModule_ProvidePresenterFactory(module, viewProvider, repositoryProvider);
    }
}
