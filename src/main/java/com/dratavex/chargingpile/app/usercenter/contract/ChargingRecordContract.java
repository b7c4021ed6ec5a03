/*
 * Screen side of the charging-record list. It supplies the page index to fetch and shows either an
 * empty state or a page of records.
 */
package com.dratavex.chargingpile.app.usercenter.contract;

import com.dratavex.chargingpile.app.usercenter.entity.ChargingRecoringDataListEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface ChargingRecordContract {
    interface View extends BaseView {
        int getPageIndex();

        void showEmptyView();

        void showChargingRecords(ChargingRecoringDataListEntity data);
    }
}
