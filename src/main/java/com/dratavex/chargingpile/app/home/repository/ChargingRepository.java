/*
 * Builds request parameters for the home charging endpoints and returns the ApiService Observables
 * unchanged, leaving subscription to the caller. The home list and message-read requests go
 * through RequestParams. The server-time request sends an empty map, and its result is not wrapped
 * in BaseResponse.
 */
package com.dratavex.chargingpile.app.home.repository;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.home.entity.CalibrationTime;
import com.dratavex.chargingpile.app.home.entity.ChargingListEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ChargingRepository {

    private final ApiService apiService;

    public ChargingRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取充电首页列表数据
     */
    public Observable<BaseResponse<ChargingListEntity>> fetchChargingList(String uid, String lat, String lng, int type) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("lat", lat);
        params.putParam("lng", lng);
        // The numeric type is sent as text, so for example 2 becomes "2".
        params.putParam("type", String.valueOf(type));
        params.putParam("new", "");
        return apiService.loadHomeData(params.getStringParams());
    }

    public Observable<BaseResponse> setMessageRead(String uid) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        return apiService.setMessageRead(params.getStringParams());
    }

    /**
     * 获取服务器时间
     */
    public Observable<CalibrationTime> fetchCalibrationTime() {
        // No parameters are needed, but an empty map is still passed to the API call.
        Map<String, String> params = new HashMap<>();
        return apiService.syncTime(params);
    }
}
