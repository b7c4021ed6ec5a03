/*
 * Builds a UserCenterPresenter on each get call. It reads a view and a UserCenterApi from their
 * providers and hands them to the module's providePresenter. The providers are read inside get
 * rather than at construction, so each presenter uses whatever they return at that time.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.api.UserCenterApi;
import com.dratavex.chargingpile.app.usercenter.contract.UserCenterContract;
import com.dratavex.chargingpile.app.usercenter.presenter.UserCenterPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserCenterPresenterFactory implements Factory<UserCenterPresenter> {
  private final UserCenterModule module;

  private final Provider<UserCenterContract.View> view;

  private final Provider<UserCenterApi> helper;

  public UserCenterPresenterFactory(
      UserCenterModule module, 
      Provider<UserCenterContract.View> view, 
      Provider<UserCenterApi> helper) {
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert helper != null;
    this.helper = helper;
  }

  @Override
  public UserCenterPresenter get() {
    // A null from the module becomes a NullPointerException with the message below, so a null
    // presenter is never returned.
    return Preconditions.checkNotNull(
        module.providePresenter(view.get(), helper.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserCenterPresenter> create(
      UserCenterModule module,
      Provider<UserCenterContract.View> view,
      Provider<UserCenterApi> helper) {
    return new UserCenterPresenterFactory(module, view, helper);
  }
}
