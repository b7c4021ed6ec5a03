/*
 * Sets mPresenter on a UserCenterActivity from a UserCenterPresenter provider captured at
 * construction. injectMembers asks that provider for a value each time it is called.
 */
package com.dratavex.chargingpile.app.usercenter;

import com.dratavex.chargingpile.app.usercenter.presenter.UserCenterPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserCenterMembersInjector implements MembersInjector<UserCenterActivity> {
  private final Provider<UserCenterPresenter> presenter;

  public UserCenterMembersInjector(
      Provider<UserCenterPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenter = presenterProvider;
  }

  public static MembersInjector<UserCenterActivity> create(
      Provider<UserCenterPresenter> presenterProvider) {
    return new UserCenterMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserCenterActivity instance) {
    // A null target throws before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenter.get();
  }
}
