/*
 * Declares the view and model roles for phone-number login. The view supplies the phone, code and
 * union id and shows errors or success. The model returns Rx Observables for requesting a code and
 * for logging in, plus a step that stores the returned login data.
 */
package com.dratavex.chargingpile.app.login.contract;

import com.dratavex.chargingpile.app.login.entity.LoginInfoEntity;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_uiframework.base.BaseView;

import rx.Observable;

public interface LoginContract {

    interface LoginView extends BaseView {

        void startCountdown();

        void onLoginSuccess();

        void showPhoneError(String error);

        void showCodeError(String error);

        String getPhone();

        String getCode();

        String getUnionId();
    }

    interface LoginModel {
        Observable<BaseResponse> requestVerificationCode(String mobile);

        /**
         * The login response wraps a LoginInfoEntity, the same type that saveLoginInfo accepts.
         */
        Observable<BaseResponse<LoginInfoEntity>> login(String mobile, String verificationCode, String openId);

        /**
         * The openId is passed separately from the login entity it is saved with.
         */
        void saveLoginInfo(LoginInfoEntity data,String openId);
    }

}
