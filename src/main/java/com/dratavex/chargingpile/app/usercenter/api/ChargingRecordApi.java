/*
 * Builds the paged charging-record request for one user and passes it to ApiService. The stream is
 * returned unsubscribed for the presenter to run.
 */
package com.dratavex.chargingpile.app.usercenter.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.entity.ChargingRecoringDataListEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

/**
 * 充电记录
 */

public class ChargingRecordApi {

    private ApiService api;

    public ChargingRecordApi(ApiService api) {
        this.api = api;
    }

    /**
     * 获取充电记录
     */
    public Observable<BaseResponse<ChargingRecoringDataListEntity>>
    getChargingRecordList(String uid, int page) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("page", String.valueOf(page));
        // The page size is fixed at 12, the same as the balance list; the caller's int page is
        // sent as its decimal text.
        params.putParam("pageSize", "12");
        return api.getChargingRecords(params.getStringParams());
    }
}
