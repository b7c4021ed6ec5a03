package com.dratavex.chargingpile.app.usercenter.contract;

import com.dratavex.lib_uiframework.base.BaseView;

import java.util.ArrayList;

/**
 * Calls made on the abnormal report screen, on top of those in BaseView.
 */
public interface AbnormalReportContract {
    interface View extends BaseView {
        void showLoadingDialog();

        /**
         * Dates pass as strings; their format is left to the implementer.
         */
        String getStartDate();

        String getEndDate();

        void refreshData();

        void loadData();

        ArrayList<String> getImagePaths();

        void showToast(String message);

        void showToast3(String message);
    }
}
