package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.BalanceRechargeActivity;

/**
 * Declares a single inject method taking a BalanceRechargeActivity and returning a
 * BalanceRechargeActivity.
 */
public interface BalanceRechargeActivityInjector {

    BalanceRechargeActivity inject(BalanceRechargeActivity activity);

}
