/*
 * Declares a single inject method taking a RechargeSuccessActivity and returning a
 * RechargeSuccessActivity.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.RechargeSuccessActivity;

public interface RechargeSuccessActivityInjector {

    RechargeSuccessActivity inject(RechargeSuccessActivity activity);

}
