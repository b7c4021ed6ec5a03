/*
 * Sets mPresenter on a ChargingRecoringActivity from a ChargingRecordPresenter provider held since
 * construction. Each injectMembers call pulls a value from that provider at the moment it runs.
 */
package com.dratavex.chargingpile.app.usercenter;

import com.dratavex.chargingpile.app.usercenter.presenter.ChargingRecordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChargingRecoringMembersInjector implements MembersInjector<ChargingRecoringActivity> {
  private final Provider<ChargingRecordPresenter> presenter;

  public ChargingRecoringMembersInjector(
      Provider<ChargingRecordPresenter> presenterProvider) {
    // The assert only fires with assertions enabled, so a null provider may instead surface as a
    // NullPointerException when injecting.
    assert presenterProvider != null;
    this.presenter = presenterProvider;
  }

  public static MembersInjector<ChargingRecoringActivity> create(
      Provider<ChargingRecordPresenter> presenterProvider) {
    return new ChargingRecoringMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChargingRecoringActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenter.get();
  }
}
