/*
 * Declares the HTTP endpoints the app calls as Retrofit methods that return RxJava 1 Observables;
 * with Retrofit's Rx adapter, each subscription issues the request. Most calls take a string map,
 * which GET methods send as query parameters, form-encoded POST methods as fields, and the two
 * feedback calls as multipart parts so that images can travel with text. Responses are wrapped in
 * BaseResponse, except the time sync and the two authorization calls, which parse the body
 * straight into their own entity.
 */
package com.dratavex.chargingpile.api;

import com.dratavex.chargingpile.app.customerservice.entity.CustomerServiceGetAbnormalDetailEntity;
import com.dratavex.chargingpile.app.delaychargetime.entity.DelayChargeTimeSimpleDetailEntity;
import com.dratavex.chargingpile.app.delaychargetime.entity.DelayChargeTimeSuccessEntity;
import com.dratavex.chargingpile.app.home.entity.CalibrationTime;
import com.dratavex.chargingpile.app.home.entity.ChargingListEntity;
import com.dratavex.chargingpile.app.home.entity.MyMessageListEntity;
import com.dratavex.chargingpile.app.login.entity.LoginInfoEntity;
import com.dratavex.chargingpile.app.login.entity.WXGetAccessTokenEntity;
import com.dratavex.chargingpile.app.login.entity.WXGetUserInfoEntity;
import com.dratavex.chargingpile.app.scancharging.entity.BalancePaySuccessEntity;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingDetailsEntity;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.chargingpile.app.usercenter.entity.AllinpayAlipayResponseEntity;
import com.dratavex.chargingpile.app.usercenter.entity.BalanceDataListEntity;
import com.dratavex.chargingpile.app.usercenter.entity.ChargingRecoringDataListEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeOrderInfoEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeRecoringDataListeEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeSuccessDateEntity;
import com.dratavex.chargingpile.app.usercenter.entity.UserCenterDataEntity;
import com.dratavex.chargingpile.app.usercenter.entity.WechatPayParamsEntity;
import com.dratavex.lib_network.BaseResponse;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 后台接口（Retrofit）。路径相对于 base_url；参数由 RequestParams 生成（含 timestamp、token）。
 */
public interface ApiService {

    // ---------------- 客服 / 反馈 ----------------

    @Multipart
    @POST("api/feedback/upload")
    Observable<BaseResponse> uploadFeedbackImages(@PartMap Map<String, RequestBody> params);

    /**
     * Same multipart form style as the image upload but on the submit path; it returns a raw
     * BaseResponse with no data type parameter.
     */
    @Multipart
    @POST("api/feedback/submit")
    Observable<BaseResponse> uploadFeedback(@PartMap Map<String, RequestBody> params);

    /**
     * Returns the entity that the charging report screen displays through showDetail.
     */
    @GET("api/order/last")
    Observable<BaseResponse<CustomerServiceGetAbnormalDetailEntity>> getLastOrderDetail(@QueryMap Map<String, String> params);

    // ---------------- 续时 ----------------

    @FormUrlEncoded
    @POST("api/order/renew")
    Observable<BaseResponse<DelayChargeTimeSuccessEntity>> renewDelayChargeTime(@FieldMap Map<String, String> params);

    /**
     * Read-only counterpart of the renew POST above; it uses a query map instead of form fields
     * and returns the simple detail entity.
     */
    @GET("api/order/renew/detail")
    Observable<BaseResponse<DelayChargeTimeSimpleDetailEntity>> getDelayChargeTimeDetail(@QueryMap Map<String, String> params);

    // ---------------- 首页 / 消息 ----------------

    @GET("api/home/piles")
    Observable<BaseResponse<ChargingListEntity>> loadHomeData(@QueryMap Map<String, String> params);

    /**
     * Untyped BaseResponse: callers only learn whether the server accepted the change.
     */
    @FormUrlEncoded
    @POST("api/message/read")
    Observable<BaseResponse> setMessageRead(@FieldMap Map<String, String> params);

    /**
     * Unlike the calls around it, the body is parsed straight into CalibrationTime, without the
     * BaseResponse wrapper.
     */
    @GET("api/time")
    Observable<CalibrationTime> syncTime(@QueryMap Map<String, String> params);

    @GET("api/message/list")
    Observable<BaseResponse<MyMessageListEntity>> getMessageList(@QueryMap Map<String, String> params);

    // ---------------- 登录 ----------------

    @FormUrlEncoded
    @POST("api/user/send_code")
    Observable<BaseResponse> sendVerifyCode(@FieldMap Map<String, String> params);

    /**
     * Second login route on a different path; it yields the same LoginInfoEntity as login, so both
     * results can be handled alike.
     */
    @FormUrlEncoded
    @POST("api/user/login_phone")
    Observable<BaseResponse<LoginInfoEntity>> loginAlternate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseResponse<LoginInfoEntity>> login(@FieldMap Map<String, String> params);

    // 微信授权：后台持有 AppSecret，代为以授权码换取凭证
    @GET("sns/oauth2/access_token")
    Observable<WXGetAccessTokenEntity> getWechatAccessToken(@Query("appid") String appid,
                                                            @Query("code") String code,
                                                            @Query("grant_type") String grantType);

    /**
     * Takes the access token and openid, so it follows a successful getWechatAccessToken call; it
     * is also parsed without BaseResponse.
     */
    @GET("sns/userinfo")
    Observable<WXGetUserInfoEntity> getWechatUserInfo(@Query("access_token") String accessToken,
                                                      @Query("openid") String openId);

    // ---------------- 扫码充电 ----------------

    @FormUrlEncoded
    @POST("api/order/pay")
    Observable<BaseResponse<BalancePaySuccessEntity>> payBalanceOrder(@FieldMap Map<String, String> params);

    /**
     * Each subscription sends a fresh GET, so a screen that refreshes order details must subscribe
     * again rather than reuse a result.
     */
    @GET("api/order/detail")
    Observable<BaseResponse<ChargingDetailsEntity>> getChargingDetails(@QueryMap Map<String, String> params);

    /**
     * Raw BaseResponse, so stopping and cancelling only report acceptance and carry no data.
     */
    @FormUrlEncoded
    @POST("api/order/stop")
    Observable<BaseResponse> stopCharging(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/order/cancel")
    Observable<BaseResponse> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * Reads the pile detail path and returns ChargingPileSelectDetailsEntity.
     */
    @GET("api/pile/detail")
    Observable<BaseResponse<ChargingPileSelectDetailsEntity>> getPerOrderDetails(@QueryMap Map<String, String> params);

    // ---------------- 个人中心 / 充值 ----------------

    @GET("api/user/balance_records")
    Observable<BaseResponse<BalanceDataListEntity>> getBalanceRecords(@QueryMap Map<String, String> params);

    @GET("api/user/charging_records")
    Observable<BaseResponse<ChargingRecoringDataListEntity>> getChargingRecords(@QueryMap Map<String, String> params);

    /**
     * The only call whose data is a bare ArrayList of entries rather than a list entity.
     */
    @GET("api/recharge/list")
    Observable<BaseResponse<ArrayList<RechargeEntity>>> getRechargeList(@QueryMap Map<String, String> params);

    /**
     * Returns RechargeOrderInfoEntity; the payment calls below are separate requests made with
     * their own field maps.
     */
    @FormUrlEncoded
    @POST("api/recharge/order")
    Observable<BaseResponse<RechargeOrderInfoEntity>> createRechargeOrder(@FieldMap Map<String, String> params);

    // 通联支付
    @FormUrlEncoded
    @POST("allinpay/pay")
    Observable<BaseResponse<AllinpayAlipayResponseEntity>> payByAllinpay(@FieldMap Map<String, String> params);

    /**
     * Payment order query with an untyped BaseResponse result.
     */
    @FormUrlEncoded
    @POST("allinpay/query")
    Observable<BaseResponse> queryAllinpayOrder(@FieldMap Map<String, String> params);

    /**
     * Returns WechatPayParamsEntity from the recharge path, not from the sns paths used for
     * authorization.
     */
    @FormUrlEncoded
    @POST("api/recharge/wxpay")
    Observable<BaseResponse<WechatPayParamsEntity>> requestWechatPay(@FieldMap Map<String, String> params);

    @GET("api/user/recharge_records")
    Observable<BaseResponse<RechargeRecoringDataListeEntity>> getRechargeRecords(@QueryMap Map<String, String> params);

    @GET("api/recharge/activity")
    Observable<BaseResponse<RechargeSuccessDateEntity>> getRechargeActivityInfo(@QueryMap Map<String, String> params);

    @GET("api/user/center")
    Observable<BaseResponse<UserCenterDataEntity>> getUserCenterData(@QueryMap Map<String, String> params);
}
