/*
 * Wraps three ApiService calls for an existing charging order: fetching its details by order
 * number, and stopping or cancelling it by user and order id. Each method builds a fresh string
 * parameter map and returns the Observable without subscribing to it.
 */
package com.dratavex.chargingpile.app.scancharging.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingDetailsEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

public class ChargingDetailsApi {

    private ApiService api;

    public ChargingDetailsApi(ApiService api) {
        this.api = api;
    }

    /**
     * 充电详情接口
     */
    public Observable<BaseResponse<ChargingDetailsEntity>> getChargingDetails(String orderNo) {
        RequestParams params = RequestParams.create();
        // The order number goes out under the key "ono".
        params.putParam("ono", orderNo);
        return api.getChargingDetails(params.getStringParams());
    }

    /**
     * 停止充电
     */
    public Observable<BaseResponse> stopCharging(String uid, int oid) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        // The int id is sent as its decimal text, so 42 becomes "42"; cancelOrder sends the same
        // two keys.
        params.putParam("oid", oid+"");
        return api.stopCharging(params.getStringParams());
    }

    /**
     * 取消订单
     */
    public Observable<BaseResponse> cancelOrder(String uid, int oid) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("oid", oid+"");
        return api.cancelOrder(params.getStringParams());
    }

}
