/*
 * Builds the balance-payment order request from user, device, port, order type and duration. It
 * hands the string parameter map to ApiService.payBalanceOrder and returns its Observable without
 * subscribing.
 */
package com.dratavex.chargingpile.app.scancharging.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.entity.BalancePaySuccessEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

public class BalancePayApi {


    private ApiService api;

    public BalancePayApi(ApiService api) {
        this.api = api;
    }

    public Observable<BaseResponse<BalancePaySuccessEntity>> payBalance(String uid, String dno, String port, int type, double time) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("dno", dno);
        params.putParam("port", port);
        params.putParam("type", type+"");
        // The double becomes text through Java string conversion, so a time of 30 is sent as
        // "30.0".
        params.putParam("time", time+"");
        return api.payBalanceOrder(params.getStringParams());
    }
}
