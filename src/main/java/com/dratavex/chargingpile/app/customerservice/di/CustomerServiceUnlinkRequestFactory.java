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

  private final Provider<ApiService> appComponent;

  public CustomerServiceUnlinkRequestFactory(CustomerServiceUnlinkModule module, Provider<ApiService> appComponent) {
    assert module != null;
    this.module = module;
    assert appComponent != null;
    this.appComponent = appComponent;
  }

  @Override
  public ConsultRequest get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRequest(appComponent.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConsultRequest> create(CustomerServiceUnlinkModule module,
      Provider<ApiService> appComponent) {
    return new CustomerServiceUnlinkRequestFactory(module, appComponent);
  }
}
