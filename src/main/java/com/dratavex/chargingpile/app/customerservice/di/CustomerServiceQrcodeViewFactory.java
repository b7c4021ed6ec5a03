package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceQrcodeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the view given to the module's constructor.
 */
public final class CustomerServiceQrcodeViewFactory implements Factory<CustomerServiceQrcodeContract.View> {
  private final CustomerServiceQrcodeModule module;

  public CustomerServiceQrcodeViewFactory(CustomerServiceQrcodeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CustomerServiceQrcodeContract.View get() {
    // Fails with a NullPointerException if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerServiceQrcodeContract.View> create(CustomerServiceQrcodeModule module) {
    return new CustomerServiceQrcodeViewFactory(module);
  }
}
