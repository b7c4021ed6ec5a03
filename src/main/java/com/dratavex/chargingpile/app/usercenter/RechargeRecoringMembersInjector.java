/*
 * Sets mPresenter on a RechargeRecoringActivity from a RechargeRecordPresenter provider stored at
 * construction. The provider is asked again on each injectMembers call.
 */
package com.dratavex.chargingpile.app.usercenter;

import com.dratavex.chargingpile.app.usercenter.presenter.RechargeRecordPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RechargeRecoringMembersInjector implements MembersInjector<RechargeRecoringActivity> {
  private final Provider<RechargeRecordPresenter> presenter;

  public RechargeRecoringMembersInjector(
      Provider<RechargeRecordPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenter = presenterProvider;
  }

  public static MembersInjector<RechargeRecoringActivity> create(
      Provider<RechargeRecordPresenter> presenterProvider) {
    return new RechargeRecoringMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RechargeRecoringActivity instance) {
    // A null activity is refused with a NullPointerException carrying the message below, and no
    // field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenter.get();
  }
}
