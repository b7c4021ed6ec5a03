package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.api.ChargingDetailsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks the module for a new ChargingDetailsApi built on the ApiService from the
 * provider. Nothing is cached here.
 */
public final class ChargingDetailsModelFactory implements Factory<ChargingDetailsApi> {
  private final ChargingDetailsModule module;

  private final Provider<ApiService> modelProvider;

  @Override
  public ChargingDetailsApi get() {
    return provideModel();
  }

  public ChargingDetailsModelFactory(
      ChargingDetailsModule module, Provider<ApiService> modelProvider) {
    // Asserts run only when assertions are enabled. Otherwise a null argument shows up later,
    // inside get().
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public ChargingDetailsApi provideModel() {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingDetailsApi> create(
      ChargingDetailsModule module, Provider<ApiService> modelProvider) {
    return new ChargingDetailsModelFactory(module, modelProvider);
  }
}
