/*
 * Screen side of the recharge-success page, with one method that displays an activity entry taken
 * from the result data.
 */
package com.dratavex.chargingpile.app.usercenter.contract;

import com.dratavex.chargingpile.app.usercenter.entity.RechargeSuccessDateEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface RechargeSuccessContract {
    interface View extends BaseView {
        void showActivity(RechargeSuccessDateEntity.ActivityBean data);
    }
}
