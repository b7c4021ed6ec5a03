/*
 * Produces a ChargingRecordApi for each get by passing the ApiService from its provider to
 * ChargingRecordModule.createRepository, which builds a new one per call.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.ChargingRecordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChargingRecordRepositoryFactory implements Factory
{
   private final ChargingRecordModule module;
   private final Provider<ApiService> apiServiceProvider;

   @Override public Object get() {
      return createRepository();
   }

   public ChargingRecordRepositoryFactory(final ChargingRecordModule module, final Provider<ApiService> apiServiceProvider) {
     // These asserts apply only when assertions are enabled; otherwise null arguments are stored
     // and fail with NullPointerException on get.
     assert module != null;
     this.module = module;
     assert apiServiceProvider != null;
     this.apiServiceProvider = apiServiceProvider;
   }

   public ChargingRecordApi createRepository() {
     // checkNotNull raises NullPointerException carrying this message if the module ever returns
     // null.
     return Preconditions.checkNotNull(
          module.createRepository(apiServiceProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<ChargingRecordApi> create(final ChargingRecordModule module, final Provider<ApiService> apiServiceProvider) {
      return new ChargingRecordRepositoryFactory(module, apiServiceProvider);
   }
}
