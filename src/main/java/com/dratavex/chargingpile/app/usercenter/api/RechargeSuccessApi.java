/*
 * Fetches the data shown after a successful recharge. The request carries no parameters of its
 * own, only what RequestParams.create() starts with.
 */
package com.dratavex.chargingpile.app.usercenter.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeSuccessDateEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.lib_network.BaseResponse;

import rx.Observable;

public class RechargeSuccessApi {

    private ApiService api;

    public RechargeSuccessApi(ApiService api) {
        this.api = api;
    }

    /**
     * 获取充值成功之后的页面数据
     */
    public Observable<BaseResponse<RechargeSuccessDateEntity>> getRechargeSuccessData() {
        RequestParams params = RequestParams.create();
        return api.getRechargeActivityInfo(params.getStringParams());
    }
}
