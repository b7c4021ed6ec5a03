/*
 * Supplies a ScanChargingActivity with its ScanChargingPresenter by setting mPresenter. The
 * Provider is kept from construction or from create. Each injectMembers call throws
 * NullPointerException for a null activity, otherwise it assigns presenterProvider.get().
 */
package com.dratavex.chargingpile.app.scancharging;

import com.dratavex.chargingpile.app.scancharging.presenter.ScanChargingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanChargingActivity_MembersInjector  implements MembersInjector<ScanChargingActivity> {
  private final Provider<ScanChargingPresenter> presenterProvider;

  public ScanChargingActivity_MembersInjector(Provider<ScanChargingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScanChargingActivity> create(Provider<ScanChargingPresenter> presenterProvider) {
    return new ScanChargingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScanChargingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mPresenter must be set before the activity's initView calls initBluetooth or a scan result
    // reaches onScanResult.
    instance.mPresenter = presenterProvider.get();
  }

}
