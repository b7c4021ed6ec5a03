package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.request.ComplaintRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new ComplaintRequest through the module on every get(); no instance is kept.
 */
public final class CustomerServiceOtherRequestFactory implements Factory<ComplaintRequest> {
  private final CustomerServiceOtherModule module;

  private final Provider<ApiService> appComponent;

  public CustomerServiceOtherRequestFactory(CustomerServiceOtherModule module, Provider<ApiService> appComponent) {
    assert module != null;
    this.module = module;
    assert appComponent != null;
    this.appComponent = appComponent;
  }

  @Override
  public ComplaintRequest get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRequest(appComponent.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ComplaintRequest> create(CustomerServiceOtherModule module,
      Provider<ApiService> appComponent) {
    return new CustomerServiceOtherRequestFactory(module, appComponent);
  }
}
