/*
 * Screen side of the recharge-record list. It gives the page index to request and shows an empty
 * state or the loaded records.
 */
package com.dratavex.chargingpile.app.usercenter.contract;

import com.dratavex.chargingpile.app.usercenter.entity.RechargeRecoringDataListeEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface RechargeRecordContract {
    interface View extends BaseView {
        int getPageIndex();

        void showEmptyView();

        void showRechargeRecords(RechargeRecoringDataListeEntity data);

    }
}
