package com.dratavex.chargingpile.app.login.contract;

import com.dratavex.lib_uiframework.base.BaseView;

/**
 * View calls for the phone binding screen; no model interface is declared here.
 */
public interface BindPhoneContract {

    interface BindPhoneView extends BaseView {

        void showLoading();

        void hideLoading();

        void startCountdown();

        void stopCountdown();

        void showPhoneError(String error);

        void showCodeError(String error);

        /**
         * Bind variants of the phone and code errors sit beside the plain ones.
         */
        void showBindPhoneError(String error);

        void showBindCodeError(String error);

        void showBindResult(String error);

        void showLoadingDialog();

        void onBindSuccess();

        void goToMain();

        String getPhone();

        String getCode();
    }

}
