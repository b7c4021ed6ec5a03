/*
 * Declares a single inject method taking a ChargingRecoringActivity and returning a
 * ChargingRecoringActivity.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.ChargingRecoringActivity;

public interface ChargingRecordingActivityInjector {

    ChargingRecoringActivity inject(ChargingRecoringActivity activity);

}
