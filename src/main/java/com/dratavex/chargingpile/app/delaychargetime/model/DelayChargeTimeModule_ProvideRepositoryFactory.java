/*
 * Creates a DelayChargeTimeRepository on each get() from whatever ApiService its provider returns,
 * via DelayChargeTimeModule.provideRepository.
 */
package com.dratavex.chargingpile.app.delaychargetime.model;

import com.dratavex.chargingpile.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DelayChargeTimeModule_ProvideRepositoryFactory implements Factory<DelayChargeTimeRepository> {

    private final DelayChargeTimeModule module;
    private final Provider<ApiService> apiServiceProvider;

    public DelayChargeTimeModule_ProvideRepositoryFactory(DelayChargeTimeModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public DelayChargeTimeRepository get() {
        // A null repository from the module is rejected with a NullPointerException carrying this
        // message instead of being returned.
        return Preconditions.checkNotNull(module.provideRepository(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DelayChargeTimeRepository> create(DelayChargeTimeModule module, Provider<ApiService> apiServiceProvider) {
        return new DelayChargeTimeModule_ProvideRepositoryFactory(module, apiServiceProvider);
    }
}
