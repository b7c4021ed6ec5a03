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

  private final Provider<ApiService> apiServiceProvider;

  public CustomerServiceQrcodeRequestFactory(CustomerServiceQrcodeModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FeedbackRequest get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRequest(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackRequest> create(CustomerServiceQrcodeModule module,
      Provider<ApiService> apiServiceProvider) {
    return new CustomerServiceQrcodeRequestFactory(module, apiServiceProvider);
  }
}
