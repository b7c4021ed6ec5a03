/*
 * Sets the mPresenter field of a BalanceRechargeActivity from a RechargePresenter provider stored
 * at construction. The provider is read anew on every injectMembers call rather than once up
 * front.
 */
package com.dratavex.chargingpile.app.usercenter;

import com.dratavex.chargingpile.app.usercenter.presenter.RechargePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BalanceRechargeMembersInjector implements MembersInjector<BalanceRechargeActivity> {
  private final Provider<RechargePresenter> presenter;

  public BalanceRechargeMembersInjector(
      Provider<RechargePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenter = presenterProvider;
  }

  public static MembersInjector<BalanceRechargeActivity> create(
      Provider<RechargePresenter> presenterProvider) {
    return new BalanceRechargeMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BalanceRechargeActivity instance) {
    // Rejecting a null activity here keeps the provider from being called for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenter.get();
  }
}
