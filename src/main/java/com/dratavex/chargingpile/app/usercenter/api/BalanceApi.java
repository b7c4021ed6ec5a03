/*
 * Builds the paged balance-detail request for one user and hands it to the shared ApiService. The
 * Rx stream is returned without subscribing, so the caller subscribes to it and handles the
 * results.
 */
package com.dratavex.chargingpile.app.usercenter.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.entity.BalanceDataListEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

/**
 * 余额明细
 */

public class BalanceApi {

    private ApiService api;

    public BalanceApi(ApiService api) {
        this.api = api;
    }

    /**
     * 获取余额明细
     */
    public Observable<BaseResponse<BalanceDataListEntity>> getBalanceList(String uid, int page) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("page", String.valueOf(page));
        // The page size is fixed at 12 here, while the page number comes from the caller, so the
        // presenter decides which page is fetched.
        params.putParam("pageSize", "12");
        return api.getBalanceRecords(params.getStringParams());
    }
}
