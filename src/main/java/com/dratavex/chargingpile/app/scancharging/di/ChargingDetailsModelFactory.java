/*
 * Supplies a ChargingDetailsApi on every get() by reading an ApiService from its provider and
 * passing it to ChargingDetailsModule.provideModel; nothing is cached, so each call yields a new
 * api object. Preconditions.checkNotNull converts a null result into a NullPointerException
 * carrying the shown message.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.api.ChargingDetailsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChargingDetailsModelFactory implements Factory<ChargingDetailsApi> {
  private final ChargingDetailsModule module;

  private final Provider<ApiService> apiServiceProvider;

  @Override
  public ChargingDetailsApi get() {
    return provideModel();
  }

  public ChargingDetailsModelFactory(
      ChargingDetailsModule module, Provider<ApiService> apiServiceProvider) {
    // Assertions run only when the JVM enables them, so otherwise a null module fails later, in
    // provideModel.
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public ChargingDetailsApi provideModel() {
    return Preconditions.checkNotNull(module.provideModel(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingDetailsApi> create(
      ChargingDetailsModule module, Provider<ApiService> apiServiceProvider) {
    return new ChargingDetailsModelFactory(module, apiServiceProvider);
  }
}
