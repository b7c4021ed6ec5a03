/*
 * Drives the recharge screen: it loads the recharge options, creates an order for the option the
 * view has selected, and starts Allinpay Alipay or WeChat payment, passing each result straight to
 * the view. A PayEvent listener registered in the constructor reacts to payment results. On
 * success it adds the chosen recharge amount and its gift to the wallet balance in shared
 * preferences, then tells the view what was paid. The option used for that sum is the one stored
 * by createOrder, so createOrder must run before a payment result arrives for the balance to
 * change.
 */
package com.dratavex.chargingpile.app.usercenter.presenter;

import com.dratavex.chargingpile.app.usercenter.api.RechargeApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeContract;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeOrderInfoEntity;
import com.dratavex.chargingpile.app.usercenter.entity.WechatPayParamsEntity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.PayEvent;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.IdentityResponseFunc;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_network.ResultExtractFunc;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.SpUtils;
import com.dratavex.lib_utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import rx.Subscription;

public class RechargePresenter extends BasePresenter<RechargeContract.View> {
    private RechargeApi rechargeApi;
    /**
     * Option captured by createOrder and read later by the PayEvent listener to know how much was
     * bought; it stays null until an order is requested.
     */
    private RechargeEntity selectedRecharge;
    /**
     * Kept so detachView can unregister the PayEvent listener.
     */
    private Subscription paySubscription;

    public RechargePresenter(RechargeContract.View view, RechargeApi rechargeApi) {
        super();
        attachView(view);
        this.rechargeApi = rechargeApi;
        init();
    }

    //注销事件
    @Override
    public void detachView() {
        EventBus.getInstance().unregister(paySubscription);
        super.detachView();
    }

    //添加 PayEvent 事件
    private void init() {
        paySubscription = EventBus.getInstance().toObservable(PayEvent.class)
                .subscribe(new rx.functions.Action1<PayEvent>() {
                    @Override
                    public void call(PayEvent payEvent) {
                        onPayEvent(payEvent);
                    }

                    private void onPayEvent(PayEvent payEvent) {
                        if (payEvent != null) {
                            //支付成功
                            if (payEvent.isSuccess()) {
                                // Without a selected option, a success is only logged and nothing
                                // is added to the wallet.
                                if (selectedRecharge != null) {
                                    //加上赠送的金额
                                    String discount = selectedRecharge.getDiscount();
                                    String rechargeMoney = selectedRecharge.getMoney();
                                    //获取原本的钱包
                                    String wallet = SpUtils.getInstance()
                                            .getString("wallet", "0");
                                    // Money, gift and stored wallet must all parse as decimals;
                                    // any non-numeric value makes the BigDecimal constructor throw
                                    // inside this listener.
                                    BigDecimal rechargeAmount = new BigDecimal(rechargeMoney);
                                    //赠送金额可以为空，按 0 计算
                                    BigDecimal giftAmount = new BigDecimal(StringUtils.isEmpty(discount) ? "0" : discount);
                                    BigDecimal walletAmount = new BigDecimal(wallet);
                                    // Example: money "100", discount "20" and wallet "35.5" give
                                    // rechargeTotal 120.0. Then new BigDecimal("120.0") plus 35.5
                                    // gives 155.5, and wallet becomes "155.5". Because the sum
                                    // passes through double, it is stored in Double.toString form.
                                    double rechargeTotal = rechargeAmount.add(giftAmount).doubleValue();
                                    wallet = Double.toString(new BigDecimal(Double.toString(rechargeTotal)).add(walletAmount).doubleValue());
                                    Logger.debug("充值成功后的合计余额 ----------- " + wallet);
                                    //充值成功之后立刻保存总钱包
                                    SpUtils.getInstance().put("wallet", wallet);
                                    //告知页面充值金额、赠送金额和支付方式
                                    mView.showPayInfo(rechargeMoney, discount, payEvent.getPayType());
                                }
                                Logger.debug("支付成功");
                            } else {
                                //支付失败
                                Logger.debug("支付失败");
                            }
                        }
                    }
                });
    }

    /**
     * 请求订单号
     */
    public void createOrder(int payType) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // Order failures reach the view through showPayResult with the server message.
                mView.showPayResult(msg);
            }

            @Override
            public void onNext(Object res) {
                onOrderCreated((RechargeOrderInfoEntity) res);
            }

            private void onOrderCreated(RechargeOrderInfoEntity dataInfo) {
                mView.showOrderInfo(dataInfo);
            }
        };
        String uid = SpUtils.getInstance().getString("uid");
        // Captured before the request, so a later PayEvent credits this option even if the view's
        // selection changes without a new order.
        selectedRecharge = mView.getRecharge();
        int discountId = Integer.valueOf(selectedRecharge.getId());
        addSubscription(rechargeApi.createRechargeOrder(uid, discountId, payType),
                new ProgressSubscriber<RechargeOrderInfoEntity>(callback, mView.getContext(), true),
                new ResultExtractFunc<RechargeOrderInfoEntity>());
    }

    /**
     * 获取充值列表的数据
     */
    public void loadRechargeList() {
        ResponseCallback callback = new ResponseCallback() {

            @Override
            public void onNext(Object response) {
                // This cast relies on the ResultExtractFunc below being typed to
                // ArrayList<RechargeEntity>.
                onRechargeListLoaded((ArrayList<RechargeEntity>) response);
            }

            private void onRechargeListLoaded(ArrayList<RechargeEntity> rechargeEntities) {
                mView.showRecords(rechargeEntities);
            }

            @Override
            public void onError(int code, String msg) {
                mView.showToast(msg);
            }
        };
        String uid = SpUtils.getInstance().getString("uid");
        addSubscription(rechargeApi.getRechargeList(uid),
                new ProgressSubscriber<ArrayList<RechargeEntity>>(callback, mView.getContext(), false),
                new ResultExtractFunc<ArrayList<RechargeEntity>>());
    }


    //通联支付宝支付
    public void payAlipay(String amount,
                             String reqsn,
                             String body,
                          String remark) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // Any failure shows a fixed message; the code and server msg are not passed on.
                mView.showAlipayFailed("支付宝支付失败");
            }

            @Override
            public void onNext(Object response) {
                handleResponse((BaseResponse) response);
            }

            private void handleResponse(BaseResponse response) {
                // The whole BaseResponse reaches the view because IdentityResponseFunc is used in
                // place of ResultExtractFunc, so the view reads the pay data out of it.
                mView.openAlipay(response);
            }

        };
        addSubscription(rechargeApi.requestAllinpay(amount, reqsn, body, remark),
                new ProgressSubscriber<>(callback, mView.getContext(), false),
                new IdentityResponseFunc());
    }

    //通联支付宝查询
    public void queryAllinpay(String reqsn,
                          String trxid,
                          String randomStr,
                          String sign) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // Query failures pass the server message to the view unchanged.
                mView.showQueryFailed(msg);
            }

            @Override
            public void onNext(Object response) {
                handleResponse((BaseResponse) response);
            }

            private void handleResponse(BaseResponse response) {
                // As with payAlipay, the raw BaseResponse is handed to the view to judge.
                mView.showAllinpayQueryResult(response);
            }

        };
        // The sign argument is forwarded, but RechargeApi.queryAllinpay rebuilds the sign itself
        // from reqsn and trxid.
        addSubscription(rechargeApi.queryAllinpay(reqsn, trxid, randomStr, sign),
                new ProgressSubscriber<>(callback, mView.getContext(), false),
                new IdentityResponseFunc());
    }
    /**
     * 微信支付
     */
    public void payWechat(String orderNo) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object response) {
                // The cast matches ResultExtractFunc<WechatPayParamsEntity>, so the view receives
                // only the extracted pay parameters.
                onWechatParams((WechatPayParamsEntity) response);
            }

            private void onWechatParams(WechatPayParamsEntity wechatPayParamsEntity) {
                mView.showWechatPayParams(wechatPayParamsEntity);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors go to showStatus with the server message.
                mView.showStatus(msg);
            }
        };
        addSubscription(rechargeApi.getWechatPayParams(orderNo),
                new ProgressSubscriber<WechatPayParamsEntity>(callback, mView.getContext(), false),
                new ResultExtractFunc<WechatPayParamsEntity>());
    }
}
