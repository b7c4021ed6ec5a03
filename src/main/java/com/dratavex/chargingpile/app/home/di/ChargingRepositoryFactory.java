/*
 * Provides ChargingRepository instances to Dagger by calling HomeModule with an ApiService taken
 * from its provider. Each get call fetches the ApiService again and returns a new repository,
 * because the module builds one with new every time.
 */
package com.dratavex.chargingpile.app.home.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.home.repository.ChargingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChargingRepositoryFactory implements Factory<ChargingRepository> {
  private final HomeModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ChargingRepositoryFactory(HomeModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChargingRepository get() {
    return provideChargingRepository();
  }

  /**
   * checkNotNull throws a NullPointerException carrying this message if the module ever returns
   * null.
   */
  public ChargingRepository provideChargingRepository() {
    return checkNotNull(
        module.provideChargingRepository(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChargingRepository> create(
      HomeModule module, Provider<ApiService> apiServiceProvider) {
    return new ChargingRepositoryFactory(module, apiServiceProvider);
  }
}
