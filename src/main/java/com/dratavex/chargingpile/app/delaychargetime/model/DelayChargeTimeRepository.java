/*
 * Turns delay-charge requests into ApiService calls: each method builds a RequestParams map
 * starting with the uid, adds any call-specific keys, flattens it with getStringParams and returns
 * the service's Observable for the caller to subscribe to.
 */
package com.dratavex.chargingpile.app.delaychargetime.model;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.delaychargetime.entity.DelayChargeTimeSimpleDetailEntity;
import com.dratavex.chargingpile.app.delaychargetime.entity.DelayChargeTimeSuccessEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

/**
 * Function: 充电桩app延时充电 数据操作层
 */
public class DelayChargeTimeRepository {

    private ApiService apiService;

    public DelayChargeTimeRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 充电桩app 延时充电
     */
    public Observable<BaseResponse<DelayChargeTimeSuccessEntity>> requestDelayCharge(String uid, String oid, int delayTime) {
        // oid is sent under the "oid" key and the delay as a decimal string, e.g. 30 becomes
        // "30".
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("oid", oid);
        params.putParam("time", "" + delayTime);
        // The time is sent as a string because the params are flattened to string form before the
        // call.
        return apiService.renewDelayChargeTime(params.getStringParams());
    }

    /**
     * 请求充电桩app 延时充电 简明详情
     */
    public Observable<BaseResponse<DelayChargeTimeSimpleDetailEntity>> getDelayChargeDetail(String uid) {
        // The detail request carries only the uid, with no order or device key.
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        return apiService.getDelayChargeTimeDetail(params.getStringParams());
    }
}
