/*
 * Declares a single inject method taking a BalanceDetailActivity and returning a
 * BalanceDetailActivity.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.BalanceDetailActivity;

public interface BalanceDetailActivityInjector {

    BalanceDetailActivity inject(BalanceDetailActivity activity);

}
