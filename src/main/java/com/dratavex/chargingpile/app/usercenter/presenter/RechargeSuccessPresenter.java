/*
 * Fetches data for the screen shown after a successful recharge and passes its activity content to
 * the view. loadSuccessData builds a callback, then subscribes the API observable through a
 * ProgressSubscriber, which delivers either onNext or onError. No request parameters are sent, so
 * the result does not depend on stored user state.
 */
package com.dratavex.chargingpile.app.usercenter.presenter;

import com.dratavex.chargingpile.app.usercenter.api.RechargeSuccessApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeSuccessContract;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeSuccessDateEntity;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;

/**
 * 充值成功界面业务逻辑层
 */

public class RechargeSuccessPresenter extends BasePresenter<RechargeSuccessContract.View> {

    private RechargeSuccessApi rechargeService;

    public RechargeSuccessPresenter(RechargeSuccessApi rechargeSuccessApi, RechargeSuccessContract.View view) {
        attachView(view);
        this.rechargeService = rechargeSuccessApi;
    }

    public void loadSuccessData() {
        // 订阅回调
        ResponseCallback callback = new ResponseCallback() {
            @Override public void onNext(Object o) {
                // The cast is unchecked and relies on the API observable emitting BaseResponse
                // wrapping the success entity.
                showSuccessData((BaseResponse<RechargeSuccessDateEntity>) o);
            }

            public void showSuccessData(BaseResponse<RechargeSuccessDateEntity> baseResponse) {
                // Reads data without checking isSuccess or null, so it expects every emitted
                // response to carry a data object.
                mView.showActivity(baseResponse.data.getActivity());
            }

            @Override public void onError(int code, String msg) {
                // Every error code falls to the default branch, so the server's message is always
                // shown as a toast.
                switch (code) {
                    default:
                        mView.showToast(msg);
                        break;
                }
            }
        };
        // 订阅
        subscribe(rechargeService.getRechargeSuccessData(),
                new ProgressSubscriber<BaseResponse<RechargeSuccessDateEntity>>(callback, mView.getContext(), false));
    }
}
