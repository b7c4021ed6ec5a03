/*
 * Puts a ChargingDetailsPresenter into a ChargingDetailsActivity's mPresenter field. The
 * constructor, or create, stores one Provider. Each injectMembers call first rejects a null
 * activity, then asks that Provider for a presenter with get() and assigns it.
 */
package com.dratavex.chargingpile.app.scancharging;

import com.dratavex.chargingpile.app.scancharging.presenter.ChargingDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargingDetailsActivity_MembersInjector  implements MembersInjector<ChargingDetailsActivity> {
  private final Provider<ChargingDetailsPresenter> presenterProvider;

  public ChargingDetailsActivity_MembersInjector(Provider<ChargingDetailsPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled. Without them a null provider is
    // stored here and fails later, at get() inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChargingDetailsActivity> create(Provider<ChargingDetailsPresenter> presenterProvider) {
    return new ChargingDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChargingDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenterProvider.get();
  }

}
