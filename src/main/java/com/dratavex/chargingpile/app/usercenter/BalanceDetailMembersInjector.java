/*
 * Sets the mPresenter field of a BalanceDetailActivity from a BalancePresenter provider captured
 * at construction. injectMembers reads the provider on each call, so every injection gets whatever
 * the provider returns at that time.
 */
package com.dratavex.chargingpile.app.usercenter;

import com.dratavex.chargingpile.app.usercenter.presenter.BalancePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BalanceDetailMembersInjector implements MembersInjector<BalanceDetailActivity> {
  private final Provider<BalancePresenter> presenter;

  public BalanceDetailMembersInjector(
      Provider<BalancePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenter = presenterProvider;
  }

  public static MembersInjector<BalanceDetailActivity> create(
      Provider<BalancePresenter> presenterProvider) {
    return new BalanceDetailMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BalanceDetailActivity instance) {
    // A null target fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenter.get();
  }
}
