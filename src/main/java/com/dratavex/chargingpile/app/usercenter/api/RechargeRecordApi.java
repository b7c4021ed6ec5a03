/*
 * Builds the paged recharge-history request for one user and returns the ApiService stream for a
 * presenter to subscribe to.
 */
package com.dratavex.chargingpile.app.usercenter.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeRecoringDataListeEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

/**
 * 充值记录
 */

public class RechargeRecordApi {

    private ApiService api;

    public RechargeRecordApi(ApiService api) {
        this.api = api;
    }

    /**
     * 充值记录列表
     */
    public Observable<BaseResponse<RechargeRecoringDataListeEntity>> getRechargeRecordList(String uid,
                                                                               int page) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("page", String.valueOf(page));
        // This list pages by 10, unlike the balance and charging lists, which use 12, so a full
        // page here holds 10 records.
        params.putParam("pageSize", "10");
        return api.getRechargeRecords(params.getStringParams());
    }
}
