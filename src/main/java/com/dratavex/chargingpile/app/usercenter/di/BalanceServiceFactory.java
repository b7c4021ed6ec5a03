/*
 * Hands out the View held by BalanceModule, returning the same instance on every get because the
 * module stores it once.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.contract.BalanceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BalanceServiceFactory implements Factory
{
   private final BalanceModule module;

   @Override public Object get() {
      return createService();
   }

   public BalanceServiceFactory(final BalanceModule module) {
     assert module != null;
     this.module = module;
   }

   public BalanceContract.View createService() {
     // If the module was constructed with a null View, this throws NullPointerException on each
     // call rather than returning null.
     return Preconditions.checkNotNull(
          module.getView(),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<BalanceContract.View> create(final BalanceModule module) {
      return new BalanceServiceFactory(module);
   }
}
