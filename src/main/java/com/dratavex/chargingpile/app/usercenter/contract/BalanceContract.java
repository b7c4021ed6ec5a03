/*
 * Screen side of the balance detail list. It reports which page to load and shows either an empty
 * state or a page of entries.
 */
package com.dratavex.chargingpile.app.usercenter.contract;

import com.dratavex.chargingpile.app.usercenter.entity.BalanceDataListEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface BalanceContract {
    interface View extends BaseView {
        int getPageIndex();

        void showEmptyView();

        void showBalanceList(BalanceDataListEntity data);
    }
}
