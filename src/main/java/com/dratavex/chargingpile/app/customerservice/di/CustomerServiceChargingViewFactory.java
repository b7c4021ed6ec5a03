/*
 * Provides the contract view for the charging report screen by reading it from
 * CustomerServiceModule, where the activity passed itself when it built the module.
 */
package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the view given to the module's constructor.
 */
public final class CustomerServiceChargingViewFactory implements Factory<CustomerServiceContract.View> {
  private final CustomerServiceModule module;

  public CustomerServiceChargingViewFactory(CustomerServiceModule module) {
    assert module != null;
    // With assertions off, a null module surfaces as a NullPointerException on the first get().
    this.module = module;
  }

  @Override
  public CustomerServiceContract.View get() {
    // Fails with a NullPointerException if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but returned as the Factory interface.
   */
  public static Factory<CustomerServiceContract.View> create(CustomerServiceModule module) {
    return new CustomerServiceChargingViewFactory(module);
  }
}
