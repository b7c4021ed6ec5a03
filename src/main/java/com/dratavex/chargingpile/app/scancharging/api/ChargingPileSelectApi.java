/*
 * Requests the details of the pile that a scanned or typed link points to, sending the user id and
 * the full link to ApiService.getPerOrderDetails.
 */
package com.dratavex.chargingpile.app.scancharging.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

public class ChargingPileSelectApi {

    private ApiService api;

    public ChargingPileSelectApi(ApiService api) {
        this.api = api;
    }

    /**
     * @param uri 目标URl
     */
    public Observable<BaseResponse<ChargingPileSelectDetailsEntity>> selectChargingPile(String uri, String uid) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        params.putParam("uri", uri);
        // The "new" key is always present, with an empty value.
        params.putParam("new", "");
        return api.getPerOrderDetails(params.getStringParams());
    }

}
