/*
 * Acts as a provider for the view stored in a UserCenterModule, so the presenter factory can read
 * it.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.contract.UserCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserCenterViewFactory implements Factory<UserCenterContract.View> {
  private final UserCenterModule module;

  public UserCenterViewFactory(UserCenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserCenterContract.View get() {
    // Throws a NullPointerException when the module was built with a null view.
    return Preconditions.checkNotNull(
        module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserCenterContract.View> create(UserCenterModule module) {
    return new UserCenterViewFactory(module);
  }
}
