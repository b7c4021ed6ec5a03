/*
 * Gives out the module's stored View through a Factory, returning that one instance on every get,
 * with create as the typed entry point.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.contract.ChargingRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the View given to ChargingRecordModule's constructor.
 */
public final class ChargingRecordServiceFactory implements Factory
{
   private final ChargingRecordModule module;

   @Override public Object get() {
      return createService();
   }

   public ChargingRecordServiceFactory(final ChargingRecordModule module) {
     assert module != null;
     this.module = module;
   }

   public ChargingRecordContract.View createService() {
     // A View that was null at module construction makes every call throw NullPointerException
     // with this message instead of returning null.
     return Preconditions.checkNotNull(
          module.getView(),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<ChargingRecordContract.View> create(final ChargingRecordModule module) {
      return new ChargingRecordServiceFactory(module);
   }
}
