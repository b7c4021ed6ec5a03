/*
 * Wraps every network call of the WeChat login flow: sending an SMS code, logging in by unionId or
 * by phone and code, and the two WeChat calls that turn an authorization code into an access token
 * and then user info. Each method returns an Observable without subscribing, and WxLoginPresenter
 * chains them in order. saveLoginInfo writes the same SpUtils keys as LoginModel.
 */
package com.dratavex.chargingpile.app.login.model;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.login.entity.LoginInfoEntity;
import com.dratavex.chargingpile.app.login.entity.WXGetAccessTokenEntity;
import com.dratavex.chargingpile.app.login.entity.WXGetUserInfoEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_utils.SpUtils;

import rx.Observable;

/**
 * 微信登录Model
 */

public class WxLoginModel {
    private ApiService api;

    public WxLoginModel(ApiService api) {
        this.api = api;
    }

    public Observable<BaseResponse> requestSmsCode(String phone) {
        RequestParams params = RequestParams.create();
        params.putParam("phone", phone);
        return api.sendVerifyCode(params.getStringParams());
    }

    public Observable<BaseResponse<LoginInfoEntity>> requestWxLogin(String unionId) {
        RequestParams params = RequestParams.create();
        // The unionId is sent under the key openId, the same key LoginModel uses for its openId.
        params.putParam("openId", unionId);
        return api.login(params.getStringParams());
    }

    public Observable<BaseResponse<LoginInfoEntity>> requestPhoneLogin(String phone, String code) {
        RequestParams params = RequestParams.create();
        params.putParam("phone", phone);
        params.putParam("code", code);
        // Unlike LoginModel.login, no openId is sent with the phone and code here.
        return api.loginAlternate(params.getStringParams());
    }

    /**
     * 微信相关接口
     */
    public Observable<WXGetAccessTokenEntity> requestWxAccessToken(String appid, String code
            , String grantType) {
        // The grant type comes from the caller; WxLoginPresenter passes authorization_code.
        return api.getWechatAccessToken(appid, code, grantType);
    }

    public Observable<WXGetUserInfoEntity> requestWxUserInfo(String accessToken, String openId) {
        return api.getWechatUserInfo(accessToken, openId);
    }

    public void saveLoginInfo(LoginInfoEntity loginInfoEntity, String openId) {
        SpUtils.getInstance().put("uid", loginInfoEntity.getUid());
        SpUtils.getInstance().put("tel", loginInfoEntity.getTel());
        SpUtils.getInstance().put("openid", openId);
    }
}
