/*
 * Declares a single inject method taking a RechargeRecoringActivity and returning a
 * RechargeRecoringActivity.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.RechargeRecoringActivity;

public interface RechargeRecordingActivityInjector {

    RechargeRecoringActivity inject(RechargeRecoringActivity activity);

}
