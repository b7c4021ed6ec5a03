/*
 * Creates a ChargingRecordPresenter for each get: it pulls a View and a ChargingRecordApi from the
 * two providers, hands them to ChargingRecordModule.createPresenter, and rejects a null result. No
 * instance is kept, so each call yields a new presenter and invokes both providers again.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.api.ChargingRecordApi;
import com.dratavex.chargingpile.app.usercenter.contract.ChargingRecordContract;
import com.dratavex.chargingpile.app.usercenter.presenter.ChargingRecordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChargingRecordPresenterFactory implements Factory
{
   private final ChargingRecordModule module;
   private final Provider<ChargingRecordContract.View> view;
   private final Provider<ChargingRecordApi> repository;

   @Override public Object get() {
      return createPresenter();
   }

   public ChargingRecordPresenterFactory(final ChargingRecordModule module, final Provider<ChargingRecordContract.View> view, final Provider<ChargingRecordApi> repository) {
     // The null checks run only with assertions enabled; without them a null reaches the fields
     // and fails at the first get.
     assert module != null;
     this.module = module;
     assert view != null;
     this.view = view;
     assert repository != null;
     this.repository = repository;
   }

   public ChargingRecordPresenter createPresenter() {
     // The View provider is queried before the repository provider.
     return Preconditions.checkNotNull(
          module.createPresenter(view.get(), repository.get()),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<ChargingRecordPresenter> create(final ChargingRecordModule module, final Provider<ChargingRecordContract.View> view, final Provider<ChargingRecordApi> repository) {
      return new ChargingRecordPresenterFactory(module, view, repository);
   }
}
