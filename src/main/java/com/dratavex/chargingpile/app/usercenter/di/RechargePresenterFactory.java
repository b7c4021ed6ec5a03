/*
 * Creates a new RechargePresenter on every get by fetching a RechargeApi and a View from their
 * providers, passing them to RechargeModule.createPresenter, then null-checking the result. Its
 * constructor and create take the repository provider before the view provider, matching the
 * module method's parameter order.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.api.RechargeApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargePresenterFactory implements Factory
{
   private final RechargeModule module;
   private final Provider<RechargeApi> repository;
   private final Provider<RechargeContract.View> view;

   @Override public Object get() {
      return createPresenter();
   }

   public RechargePresenterFactory(final RechargeModule module, final Provider<RechargeApi> repository, final Provider<RechargeContract.View> view) {
     // Checked only with assertions enabled; otherwise a null argument fails with
     // NullPointerException at the first get.
     assert module != null;
     this.module = module;
     assert repository != null;
     this.repository = repository;
     assert view != null;
     this.view = view;
   }

   public RechargePresenter createPresenter() {
     // The repository provider is called before the view provider.
     return Preconditions.checkNotNull(
          module.createPresenter(repository.get(), view.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<RechargePresenter> create(final RechargeModule module, final Provider<RechargeApi> repository, final Provider<RechargeContract.View> view) {
      return new RechargePresenterFactory(module, repository, view);
   }
}
