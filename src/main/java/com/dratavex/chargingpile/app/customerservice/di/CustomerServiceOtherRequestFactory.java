/*
 * Supplies ComplaintRequest objects for injection by passing the ApiService from its provider into
 * CustomerServiceOtherModule.provideRequest and rejecting a null result.
 */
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

  /**
   * Queried on each get(), so every request receives whatever ApiService this provider returns at
   * that moment.
   */
  private final Provider<ApiService> apiServiceProvider;

  public CustomerServiceOtherRequestFactory(CustomerServiceOtherModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    // With assertions disabled, a null module is kept and fails only when get() calls
    // provideRequest on it.
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ComplaintRequest get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRequest(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but only the Factory type is exposed.
   */
  public static Factory<ComplaintRequest> create(CustomerServiceOtherModule module,
      Provider<ApiService> apiServiceProvider) {
    return new CustomerServiceOtherRequestFactory(module, apiServiceProvider);
  }
}
