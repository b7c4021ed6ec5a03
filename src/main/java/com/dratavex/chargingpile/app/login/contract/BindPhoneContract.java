package com.dratavex.chargingpile.app.login.contract;

import com.dratavex.lib_uiframework.base.BaseView;

/**
 * View calls for the login screen (phone code and WeChat login); no model interface is declared here.
 */
public interface BindPhoneContract {

    interface BindPhoneView extends BaseView {

        /**
         * 验证码已发送：开始 60 秒倒计时
         */
        void startCountdown();

        void showMessage(String error);

        /**
         * 手机号登录成功
         */
        void onLoginSuccess();

        void showFailureToast(String error);

        /**
         * 微信账号未绑定手机号：去绑定
         */
        void navigateToBindPhone(String unionid);

        void showErrorToast(String error);

        /**
         * 微信登录成功
         */
        void onLoginComplete();

        void showLoadingDialog();

        void hideLoadingDialog();

        void onWechatTokenReceived();

        void onWechatTokenFailed(String error);

        void onWechatUserInfoReceived();

        String getPhone();

        String getCode();
    }

}
