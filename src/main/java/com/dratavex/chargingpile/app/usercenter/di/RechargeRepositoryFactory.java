/*
 * Returns a RechargeApi for each get by giving the ApiService from its provider to
 * RechargeModule.createRepository, which builds a new instance per call.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.RechargeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeRepositoryFactory implements Factory
{
   private final RechargeModule module;
   private final Provider<ApiService> apiServiceProvider;

   @Override public Object get() {
      return createRepository();
   }

   public RechargeRepositoryFactory(final RechargeModule module, final Provider<ApiService> apiServiceProvider) {
     // Null checks happen only when assertions are enabled; otherwise a null surfaces as a
     // NullPointerException on get.
     assert module != null;
     this.module = module;
     assert apiServiceProvider != null;
     this.apiServiceProvider = apiServiceProvider;
   }

   public RechargeApi createRepository() {
     // checkNotNull throws NullPointerException with this message if createRepository ever yields
     // null.
     return Preconditions.checkNotNull(
          module.createRepository(apiServiceProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<RechargeApi> create(final RechargeModule module, final Provider<ApiService> apiServiceProvider) {
      return new RechargeRepositoryFactory(module, apiServiceProvider);
   }
}
