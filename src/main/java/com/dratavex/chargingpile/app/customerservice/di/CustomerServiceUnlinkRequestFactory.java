package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.request.ConsultRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new ConsultRequest through the module on every get(); no instance is kept.
 */
public final class CustomerServiceUnlinkRequestFactory implements Factory<ConsultRequest> {
  private final CustomerServiceUnlinkModule module;

  private final Provider<ApiService> apiServiceProvider;

  public CustomerServiceUnlinkRequestFactory(CustomerServiceUnlinkModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ConsultRequest get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRequest(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConsultRequest> create(CustomerServiceUnlinkModule module,
      Provider<ApiService> apiServiceProvider) {
    return new CustomerServiceUnlinkRequestFactory(module, apiServiceProvider);
  }
}
