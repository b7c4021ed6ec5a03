/*
 * Builds a RechargeRecordPresenter on each get call. It reads a view and a RechargeRecordApi from
 * their providers and passes them to the module's providePresenter. Because the providers are read
 * only inside get, every presenter is built from whatever they return at that moment.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.api.RechargeRecordApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeRecordContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargeRecordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeRecordPresenterFactory implements Factory<RechargeRecordPresenter> {
  private final RechargeRecordModule module;

  private final Provider<RechargeRecordContract.View> view;

  private final Provider<RechargeRecordApi> helper;

  public RechargeRecordPresenterFactory(
      RechargeRecordModule module, 
      Provider<RechargeRecordContract.View> view, 
      Provider<RechargeRecordApi> helper) {
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert helper != null;
    this.helper = helper;
  }

  @Override
  public RechargeRecordPresenter get() {
    // If the module returns null, a NullPointerException with this message is thrown, so no caller
    // ever gets a null presenter.
    return Preconditions.checkNotNull(
        module.providePresenter(view.get(), helper.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RechargeRecordPresenter> create(
      RechargeRecordModule module, 
      Provider<RechargeRecordContract.View> view, 
      Provider<RechargeRecordApi> helper) {
    return new RechargeRecordPresenterFactory(module, view, helper);
  }
}
