/*
 * Wraps RechargeSuccessModule.getView in a Factory so the recharge-success View can be supplied
 * wherever a provider of it is expected.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.contract.RechargeSuccessContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the View that RechargeSuccessModule holds.
 */
public final class PaymentServiceFactory implements Factory
{
   private final RechargeSuccessModule module;

   @Override public Object get() {
      return createService();
   }

   public PaymentServiceFactory(final RechargeSuccessModule module) {
     assert module != null;
     this.module = module;
   }

   public RechargeSuccessContract.View createService() {
     // Throws NullPointerException with this message whenever the module's getView returns null,
     // so callers never receive a null View.
     return Preconditions.checkNotNull(
          module.getView(),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<RechargeSuccessContract.View> create(final RechargeSuccessModule module) {
      return new PaymentServiceFactory(module);
   }
}
