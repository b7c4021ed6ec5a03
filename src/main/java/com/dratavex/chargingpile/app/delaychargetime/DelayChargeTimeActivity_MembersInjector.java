/*
 * Supplies the presenter to the activity: injectMembers takes a value from the provider on each
 * call and assigns it to mPresenter. The provider check in the constructor runs only with
 * assertions enabled. A null activity throws NullPointerException before the provider is touched,
 * and create just wraps the constructor.
 */
package com.dratavex.chargingpile.app.delaychargetime;

import com.dratavex.chargingpile.app.delaychargetime.presenter.DelayChargeTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelayChargeTimeActivity_MembersInjector
    implements MembersInjector<DelayChargeTimeActivity> {
  private final Provider<DelayChargeTimePresenter> presenterProvider;

  public DelayChargeTimeActivity_MembersInjector(Provider<DelayChargeTimePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DelayChargeTimeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenterProvider.get();
  }

  public static MembersInjector<DelayChargeTimeActivity> create(Provider<DelayChargeTimePresenter> presenterProvider) {  
      return new DelayChargeTimeActivity_MembersInjector(presenterProvider);
  }

}
