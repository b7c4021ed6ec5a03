package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() builds a new ChargingPileSelectApi through this module, separate from the one the
 * select screen gets.
 */
public final class ChargingPileDetailModelFactory
    implements Factory<ChargingPileSelectApi> {
  private final ChargingPileDetailModule module;

  private final Provider<ApiService> modelProvider;

  @Override
  public ChargingPileSelectApi get() {
    return provideModel();
  }

  public ChargingPileDetailModelFactory(
      ChargingPileDetailModule module, Provider<ApiService> modelProvider) {
    // Asserts run only when assertions are enabled. Otherwise a null argument fails inside get().
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public ChargingPileSelectApi provideModel() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingPileSelectApi> create(
      ChargingPileDetailModule module, Provider<ApiService> modelProvider) {
    return new ChargingPileDetailModelFactory(module, modelProvider);
  }
}
