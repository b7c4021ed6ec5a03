package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceUnlinkContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the view given to the module's constructor.
 */
public final class CustomerServiceUnlinkViewFactory implements Factory<CustomerServiceUnlinkContract.View> {
  private final CustomerServiceUnlinkModule module;

  public CustomerServiceUnlinkViewFactory(CustomerServiceUnlinkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CustomerServiceUnlinkContract.View get() {
    // Fails with a NullPointerException if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerServiceUnlinkContract.View> create(CustomerServiceUnlinkModule module) {
    return new CustomerServiceUnlinkViewFactory(module);
  }
}
