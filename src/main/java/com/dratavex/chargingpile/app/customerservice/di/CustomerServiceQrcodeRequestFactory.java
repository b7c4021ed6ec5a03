package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.request.FeedbackRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new FeedbackRequest through the module on every get(); no instance is kept.
 */
public final class CustomerServiceQrcodeRequestFactory implements Factory<FeedbackRequest> {
  private final CustomerServiceQrcodeModule module;

  private final Provider<ApiService> appComponent;

  public CustomerServiceQrcodeRequestFactory(CustomerServiceQrcodeModule module, Provider<ApiService> appComponent) {
    assert module != null;
    this.module = module;
    assert appComponent != null;
    this.appComponent = appComponent;
  }

  @Override
  public FeedbackRequest get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRequest(appComponent.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackRequest> create(CustomerServiceQrcodeModule module,
      Provider<ApiService> appComponent) {
    return new CustomerServiceQrcodeRequestFactory(module, appComponent);
  }
}
