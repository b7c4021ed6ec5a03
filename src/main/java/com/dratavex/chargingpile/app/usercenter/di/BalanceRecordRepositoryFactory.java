/*
 * Supplies a new BalanceApi on each get by taking an ApiService from its provider and passing it
 * to BalanceModule.createRecordRepository, which wraps it.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.BalanceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BalanceRecordRepositoryFactory implements Factory
{
   private final BalanceModule module;
   private final Provider<ApiService> apiServiceProvider;

   @Override public Object get() {
      return createRecordRepository();
   }

   public BalanceRecordRepositoryFactory(final BalanceModule module, final Provider<ApiService> apiServiceProvider) {
     // Checked only when assertions are enabled; otherwise a null module or provider fails on the
     // first get with a NullPointerException.
     assert module != null;
     this.module = module;
     assert apiServiceProvider != null;
     this.apiServiceProvider = apiServiceProvider;
   }

   public BalanceApi createRecordRepository() {
     // checkNotNull throws NullPointerException with this message if the module returns null.
     return Preconditions.checkNotNull(
          module.createRecordRepository(apiServiceProvider.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<BalanceApi> create(final BalanceModule module, final Provider<ApiService> apiServiceProvider) {
      return new BalanceRecordRepositoryFactory(module, apiServiceProvider);
   }
}
