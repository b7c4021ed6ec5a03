/*
 * Exposes the View stored in RechargeModule through a Factory, returning that same instance on
 * every get.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.contract.RechargeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RechargeServiceFactory implements Factory
{
   private final RechargeModule module;

   @Override public Object get() {
      return createService();
   }

   public RechargeServiceFactory(final RechargeModule module) {
     assert module != null;
     this.module = module;
   }

   public RechargeContract.View createService() {
     // A module built with a null View makes each call throw NullPointerException with this
     // message rather than return null.
     return Preconditions.checkNotNull(
          module.getView(),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<RechargeContract.View> create(final RechargeModule module) {
      return new RechargeServiceFactory(module);
   }
}
