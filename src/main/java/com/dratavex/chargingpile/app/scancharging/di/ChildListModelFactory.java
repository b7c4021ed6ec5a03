/*
 * Supplies a BalancePayApi on each get() by reading an ApiService from the provider and passing it
 * to ChildListModule.provideModel, which wraps it in a new BalancePayApi. A null result is
 * rejected by checkNotNull with a NullPointerException.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.api.BalancePayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChildListModelFactory implements Factory<BalancePayApi> {
  private final ChildListModule module;

  private final Provider<ApiService> apiServiceProvider;

  @Override
  public BalancePayApi get() {
    return provideModel();
  }

  public ChildListModelFactory(ChildListModule module, Provider<ApiService> apiServiceProvider) {
    // Effective only with assertions enabled; otherwise a null module or provider fails on the
    // first get().
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public BalancePayApi provideModel() {
    return Preconditions.checkNotNull(module.provideModel(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BalancePayApi> create(
      ChildListModule module, Provider<ApiService> apiServiceProvider) {
    return new ChildListModelFactory(module, apiServiceProvider);
  }
}
