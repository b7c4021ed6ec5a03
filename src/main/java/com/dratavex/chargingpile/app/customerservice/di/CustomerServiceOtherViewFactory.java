package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceOtherContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the view given to the module's constructor.
 */
public final class CustomerServiceOtherViewFactory implements Factory<CustomerServiceOtherContract.View> {
  private final CustomerServiceOtherModule module;

  public CustomerServiceOtherViewFactory(CustomerServiceOtherModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CustomerServiceOtherContract.View get() {
    // Fails with a NullPointerException if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerServiceOtherContract.View> create(CustomerServiceOtherModule module) {
    return new CustomerServiceOtherViewFactory(module);
  }
}
