/*
 * Fills the mPresenter field of an EnterNumberActivity with a ChargingPileSelectPresenter. The
 * Provider is stored once at construction, and create only wraps the constructor. Every
 * injectMembers call rejects a null activity, then assigns whatever presenterProvider.get()
 * returns.
 */
package com.dratavex.chargingpile.app.scancharging;

import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPileSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterNumberActivity_MembersInjector  implements MembersInjector<EnterNumberActivity> {
  private final Provider<ChargingPileSelectPresenter> presenterProvider;

  public EnterNumberActivity_MembersInjector(Provider<ChargingPileSelectPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EnterNumberActivity> create(Provider<ChargingPileSelectPresenter> presenterProvider) {
    return new EnterNumberActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EnterNumberActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any earlier value of mPresenter is overwritten, so injecting the same activity twice
    // replaces its presenter with the Provider's next result.
    instance.mPresenter = presenterProvider.get();
  }

}
