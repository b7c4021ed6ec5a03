/*
 * Builds request parameters for phone login and hands them to ApiService. Each call returns the
 * Observable without subscribing, so the presenter decides when it runs. After a successful login,
 * saveLoginInfo stores the uid, phone and openid through SpUtils.
 */
package com.dratavex.chargingpile.app.login.model;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.login.contract.LoginContract;
import com.dratavex.chargingpile.app.login.entity.LoginInfoEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_utils.SpUtils;

import rx.Observable;

public class LoginModel implements LoginContract.LoginModel {
    private ApiService api;

    public LoginModel(ApiService api) {
        this.api = api;
    }

    @Override
    public Observable<BaseResponse> requestVerificationCode(String phone) {
        RequestParams requestParams = RequestParams.create();
        requestParams.putParam("phone", phone);
        // Only the phone number is sent, under the key phone.
        return api.sendVerifyCode(requestParams.getStringParams());
    }

    @Override
    public Observable<BaseResponse<LoginInfoEntity>> login(String phone, String code, String openId) {
        RequestParams requestParams = RequestParams.create();
        requestParams.putParam("phone", phone);
        requestParams.putParam("code", code);
        requestParams.putParam("openId", openId);
        // Phone, code and openId go out together in one request to loginAlternate rather than to
        // login.
        return api.loginAlternate(requestParams.getStringParams());
    }

    @Override
    public void saveLoginInfo(LoginInfoEntity loginInfoEntity, String openId) {
        // The keys uid, tel and openid are the same ones WxLoginModel.saveLoginInfo writes, so
        // both login paths overwrite the same stored values.
        SpUtils.getInstance().put("uid", loginInfoEntity.getUid());
        SpUtils.getInstance().put("tel", loginInfoEntity.getTel());
        SpUtils.getInstance().put("openid", openId);
    }
}
