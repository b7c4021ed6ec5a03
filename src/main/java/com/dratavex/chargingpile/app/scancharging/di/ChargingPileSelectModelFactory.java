/*
 * Supplies ChargingPileSelectApi objects through ChargingPileSelectModule.provideModel, passing
 * the ApiService read from the provider on every get(). This is the same api type
 * ChargingPileDetailModelFactory produces, but built through a different module; each call makes a
 * new object and a null result raises a NullPointerException.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChargingPileSelectModelFactory implements Factory<ChargingPileSelectApi> {
  private final ChargingPileSelectModule module;

  private final Provider<ApiService> apiServiceProvider;

  @Override
  public ChargingPileSelectApi get() {
    return provideModel();
  }

  public ChargingPileSelectModelFactory(
      ChargingPileSelectModule module, Provider<ApiService> apiServiceProvider) {
    // Only evaluated when assertions are enabled, so a null module otherwise fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public ChargingPileSelectApi provideModel() {
    return Preconditions.checkNotNull(module.provideModel(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingPileSelectApi> create(
      ChargingPileSelectModule module, Provider<ApiService> apiServiceProvider) {
    return new ChargingPileSelectModelFactory(module, apiServiceProvider);
  }
}
