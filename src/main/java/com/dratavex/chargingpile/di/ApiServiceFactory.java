/*
 * Supplies ApiService instances for Dagger. Each get call takes a Retrofit from the provider and
 * asks AppModule to create the service, rejecting a null result with the given message. Nothing is
 * cached here, so every call makes a new service. The asserts run only when Java assertions are
 * enabled.
 */
package com.dratavex.chargingpile.di;

import com.dratavex.chargingpile.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return createApiService();
  }

  public ApiService createApiService() {
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
