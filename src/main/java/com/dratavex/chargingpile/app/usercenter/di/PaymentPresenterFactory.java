/*
 * Each get asks the View provider and then the RechargeSuccessApi provider for an instance, passes
 * both to RechargeSuccessModule.providePresenter, and returns that result after a null check. No
 * presenter is stored, so both providers are consulted again on every call.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.api.RechargeSuccessApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeSuccessContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargeSuccessPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds RechargeSuccessPresenter from the module, a View provider and a RechargeSuccessApi
 * provider.
 */
public final class PaymentPresenterFactory implements Factory
{
   private final RechargeSuccessModule module;
   private final Provider<RechargeSuccessContract.View> view;
   private final Provider<RechargeSuccessApi> repository;

   @Override public Object get() {
      return createPresenter();
   }

   public PaymentPresenterFactory(final RechargeSuccessModule module, final Provider<RechargeSuccessContract.View> view, final Provider<RechargeSuccessApi> repository) {
     // Null arguments are caught here only when assertions are enabled; otherwise they are stored
     // and fail once get runs.
     assert module != null;
     this.module = module;
     assert view != null;
     this.view = view;
     assert repository != null;
     this.repository = repository;
   }

   public RechargeSuccessPresenter createPresenter() {
     // checkNotNull turns a null from providePresenter into a NullPointerException with the
     // message below.
     return Preconditions.checkNotNull(
          module.providePresenter(view.get(), repository.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<RechargeSuccessPresenter> create(final RechargeSuccessModule module, final Provider<RechargeSuccessContract.View> view, final Provider<RechargeSuccessApi> repository) {
      return new PaymentPresenterFactory(module, view, repository);
   }
}
