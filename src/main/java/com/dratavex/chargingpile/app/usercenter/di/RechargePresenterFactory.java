package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.api.RechargeApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Unlike the other presenter factories, this one lists the repository provider before the view,
 * matching RechargeModule.createPresenter.
 */
public final class RechargePresenterFactory implements Factory
{
   private final RechargeModule module;
   private final Provider<RechargeApi> repository;
   private final Provider<RechargeContract.View> service;

   @Override public Object get() {
      return createPresenter();
   }

   public RechargePresenterFactory(final RechargeModule module, final Provider<RechargeApi> repository, final Provider<RechargeContract.View> service) {
     assert module != null;
     this.module = module;
     assert repository != null;
     this.repository = repository;
     assert service != null;
     this.service = service;
   }

   public RechargePresenter createPresenter() {
     // The repository is fetched before the view here. A null presenter throws
     // NullPointerException.
     return Preconditions.checkNotNull(
          module.createPresenter(repository.get(), service.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<RechargePresenter> create(final RechargeModule module, final Provider<RechargeApi> repository, final Provider<RechargeContract.View> service) {
      return new RechargePresenterFactory(module, repository, service);
   }
}
