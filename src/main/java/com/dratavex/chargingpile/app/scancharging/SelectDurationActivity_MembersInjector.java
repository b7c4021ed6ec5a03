/*
 * Gives a SelectDurationActivity its ChargingPresenter through the mPresenter field. One Provider
 * is stored when the object is built, directly or through create. Each injectMembers call then
 * refuses a null activity and assigns that Provider's get() result.
 */
package com.dratavex.chargingpile.app.scancharging;

import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDurationActivity_MembersInjector  implements MembersInjector<SelectDurationActivity> {
  private final Provider<ChargingPresenter> presenterProvider;

  public SelectDurationActivity_MembersInjector(Provider<ChargingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectDurationActivity> create(Provider<ChargingPresenter> presenterProvider) {
    return new SelectDurationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectDurationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each call gets a fresh presenter or a shared one depends only on how the Provider
    // was built.
    instance.mPresenter = presenterProvider.get();
  }

}
