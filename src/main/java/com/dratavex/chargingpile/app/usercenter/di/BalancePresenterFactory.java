/*
 * Builds a fresh BalancePresenter on each get by pulling a View and a BalanceApi from their
 * providers and passing them to BalanceModule.createPresenter. No presenter is stored, so every
 * call asks both providers again.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.api.BalanceApi;
import com.dratavex.chargingpile.app.usercenter.contract.BalanceContract;
import com.dratavex.chargingpile.app.usercenter.presenter.BalancePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BalancePresenterFactory implements Factory
{
   private final BalanceModule module;
   private final Provider<BalanceContract.View> view;
   private final Provider<BalanceApi> repository;

   @Override public Object get() {
      return createPresenter();
   }

   public BalancePresenterFactory(final BalanceModule module, final Provider<BalanceContract.View> view, final Provider<BalanceApi> repository) {
     // These asserts catch nulls only when assertions are enabled; otherwise a null argument
     // surfaces later as a NullPointerException inside createPresenter.
     assert module != null;
     this.module = module;
     assert view != null;
     this.view = view;
     assert repository != null;
     this.repository = repository;
   }

   public BalancePresenter createPresenter() {
     // view.get() runs before repository.get(); a null presenter from the module would make
     // checkNotNull throw NullPointerException with the message below.
     return Preconditions.checkNotNull(
          module.createPresenter(view.get(), repository.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<BalancePresenter> create(final BalanceModule module, final Provider<BalanceContract.View> view, final Provider<BalanceApi> repository) {
      return new BalancePresenterFactory(module, view, repository);
   }
}
