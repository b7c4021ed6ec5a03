/*
 * Builds each request of the recharge flow: the recharge option list, order creation, an Allinpay
 * Alipay payment request with its status query, and the WeChat pay parameters for an order. Every
 * method fills a fresh RequestParams, adds a sign where needed, and returns the ApiService stream
 * without subscribing, so threading and error handling belong to the presenter. The two Allinpay
 * requests send the same fixed merchant fields and carry a random string and a sign built by
 * PayInfoUtils.
 */
package com.dratavex.chargingpile.app.usercenter.api;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.entity.AllinpayAlipayResponseEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeOrderInfoEntity;
import com.dratavex.chargingpile.app.usercenter.entity.WechatPayParamsEntity;
import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.chargingpile.utils.pay.PayInfoUtils;
import com.dratavex.lib_network.BaseResponse;

import java.util.ArrayList;

import rx.Observable;

/**
 * 充值中心
 */

public class RechargeApi {

    private ApiService api;

    public RechargeApi(ApiService api) {
        this.api = api;
    }

    /**
     * 充值列表
     */
    public Observable<BaseResponse<ArrayList<RechargeEntity>>> getRechargeList(String uid) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        return api.getRechargeList(params.getStringParams());
    }

    /**
     * 创建订单
     */
    public Observable<BaseResponse<RechargeOrderInfoEntity>> createRechargeOrder(String uid, int discountId,
                                                                           int payType) {
        RequestParams params = RequestParams.create();
        params.putParam("uid", uid);
        // Both ids travel as decimal strings. The presenter fills discountId from the selected
        // RechargeEntity's id, and payType is passed through unchanged.
        params.putParam("discountId", String.valueOf(discountId));
        params.putParam("payType", String.valueOf(payType));
        return api.createRechargeOrder(params.getStringParams());
    }

    /**
     * 通联支付宝
     */
    public Observable<BaseResponse<AllinpayAlipayResponseEntity>> requestAllinpay(String amount,
                                                                           String reqsn,
                                                                           String body,
                                                                           String remark) {
        RequestParams params = RequestParams.create();
        // cusid, appid and version are the same fixed values that queryAllinpay sends, so they
        // must be changed in both places together.
        params.putParam("cusid", "YOUR_CUS_ID");
        params.putParam("appid", "YOUR_APP_ID");
        params.putParam("version", "11");
        params.putParam("trxamt", amount);
        params.putParam("reqsn", reqsn);
        params.putParam("paytype", "A01");
        // The random string is generated once and used both as a parameter and inside the sign, so
        // both must come from this one value.
        String randomStr = PayInfoUtils.getRandomstr();
        params.putParam("randomstr", randomStr);
        params.putParam("body", body);
        params.putParam("remark", remark);
        params.putParam("validtime", "");
        params.putParam("notify_url", "https://paytest.example/allin/notify");
        // The sign covers amount, reqsn, body, the random string and remark, so those parameters
        // must not be altered after it is computed.
        String sign = PayInfoUtils.createSign(amount, reqsn, body, randomStr, remark);
        params.putParam("sign", sign);
        return api.payByAllinpay(params.getStringParams());
    }

    //通联支付宝查询
    public Observable<BaseResponse> queryAllinpay(String reqsn,
                                           String trxid,
                                           String randomStr,
                                           String sign) {
        RequestParams params = RequestParams.create();
        params.putParam("cusid", "YOUR_CUS_ID");
        params.putParam("appid", "YOUR_APP_ID");
        params.putParam("version", "11");
        params.putParam("reqsn", reqsn);
        params.putParam("trxid", trxid);
        params.putParam("randomstr", randomStr);
        // The sign that is sent is always rebuilt here from reqsn and trxid alone, replacing the
        // value passed in; randomStr is still sent as given.
        sign = PayInfoUtils.createQuerySign(reqsn, trxid);
        params.putParam("sign", sign);
        return api.queryAllinpayOrder(params.getStringParams());
    }

    /**
     * 微信支付
     */
    public Observable<BaseResponse<WechatPayParamsEntity>> getWechatPayParams(String orderNo) {
        RequestParams params = RequestParams.create();
        // Only the order number is sent; no uid or amount is added to this request.
        params.putParam("orderNo", orderNo);
        return api.requestWechatPay(params.getStringParams());
    }
}
