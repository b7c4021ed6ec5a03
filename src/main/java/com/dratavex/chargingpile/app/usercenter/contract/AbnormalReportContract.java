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
         * The device number passes as a string; its format is left to the implementer.
         */
        String getDeviceNumber();

        String getContent();

        void hideLoadingDialog();

        void showSubmitSuccessDialog();

        ArrayList<String> getImagePaths();

        void showToast(String message);

        void showError(String message);
    }
}
