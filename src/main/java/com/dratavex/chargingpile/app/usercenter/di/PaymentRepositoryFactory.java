/*
 * Supplies a RechargeSuccessApi on each get by handing the ApiService from its provider to
 * RechargeSuccessModule.provideHelper and checking the result for null; nothing is cached between
 * calls.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.RechargeSuccessApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PaymentRepositoryFactory implements Factory
{
   private final RechargeSuccessModule module;
   private final Provider<ApiService> apiServiceProvider;

   @Override public Object get() {
      return createRepository();
   }

   public PaymentRepositoryFactory(final RechargeSuccessModule module, final Provider<ApiService> apiServiceProvider) {
     // These asserts only run when assertions are enabled, so without them a null module or
     // provider is caught at the first get instead.
     assert module != null;
     this.module = module;
     assert apiServiceProvider != null;
     this.apiServiceProvider = apiServiceProvider;
   }

   public RechargeSuccessApi createRepository() {
     // A null from provideHelper becomes a NullPointerException with this message.
     return Preconditions.checkNotNull(
          module.provideHelper(apiServiceProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<RechargeSuccessApi> create(final RechargeSuccessModule module, final Provider<ApiService> apiServiceProvider) {
      return new PaymentRepositoryFactory(module, apiServiceProvider);
   }
}
