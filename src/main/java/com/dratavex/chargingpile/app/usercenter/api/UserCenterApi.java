/*
 * Requests the user-center data for one uid from ApiService and returns the stream without
 * subscribing, so the presenter decides threading and error handling.
 */
package com.dratavex.chargingpile.app.usercenter.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.entity.UserCenterDataEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

/**
 * 更多
 */

public class UserCenterApi {

    private ApiService api;

    public UserCenterApi(ApiService api) {
        this.api = api;
    }

    /**
     * 获取用户中心的数据
     */
    public Observable<BaseResponse<UserCenterDataEntity>> getUserCenterData(String uid) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        return api.getUserCenterData(params.getStringParams());
    }
}
