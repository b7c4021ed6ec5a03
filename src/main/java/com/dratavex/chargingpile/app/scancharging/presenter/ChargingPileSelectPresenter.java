/*
 * Turns a pile number typed by the user into the same query link a scanned code would give, and
 * asks the server for that pile's details. The view supplies the text and receives either the
 * details or a number error with a code and message.
 */
package com.dratavex.chargingpile.app.scancharging.presenter;

import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileSelectContract.SelectView;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_network.ResultExtractFunc;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.SpUtils;

/**
 * @描述: 二维码 链接返回后的
 */

public class ChargingPileSelectPresenter extends BasePresenter<SelectView> {

    private ChargingPileSelectApi api;
    public ChargingPileSelectPresenter(SelectView view, ChargingPileSelectApi api) {
        attachView(view);
        this.api = api;
    }

    /**
     * 根据号码、端口号 查询桩
     */
    public void loadPileDetails() {
        // The callback gets the entity itself, because ResultExtractFunc below unwraps the
        // response before it is delivered.
        ResponseCallback<ChargingPileSelectDetailsEntity> callback=new ResponseCallback<ChargingPileSelectDetailsEntity>() {

            @Override
            public void onNext(ChargingPileSelectDetailsEntity entity) {
                mView.showPileDetails(entity);
            }

            @Override
            public void onError(int errorCode, String message) {
                mView.showNumberError(errorCode,message);
            }
        };
        String uri = "";
        // An empty entry shows the error state with code 0 and no message, and sends nothing.
        if (mView.getEnteredNumber().isEmpty()) {
            mView.showNumberError(0, "");
        } else {
            try {
                // "A12-3" gives no=A12&port=3, while "A12" gives only no=A12. If the split leaves
                // fewer than two parts, as with "A12-", the exception is logged and the (0, "")
                // state is shown without a request.
                if (mView.getEnteredNumber().contains("-")) {
                    // Only the first two parts are used, so "A12-3-4" still gives no=A12 and
                    // port=3.
                    String[] arr = mView.getEnteredNumber().split("-");
                    uri = "http://app.charging.example?no=" + arr[0] + "&port=" + arr[1];
                } else {
                    uri = "http://app.charging.example?no=" + mView.getEnteredNumber();
                }
            } catch (Exception e){
                Logger.w("EnterNumberPresenter == "+"截取异常");
                mView.showNumberError(0, "");
                return;
            }
            // The user id is taken from preferences under "uid".
            String uid = SpUtils.getInstance().getString("uid");
            // Unlike subscribe in the other presenters, addSubscription with ResultExtractFunc
            // passes only the extracted data to onNext.
            addSubscription(api.selectChargingPile(uri,uid),
                    new ProgressSubscriber<ChargingPileSelectDetailsEntity>(callback,mView.getContext(),true),
                    new ResultExtractFunc<ChargingPileSelectDetailsEntity>());
        }

    }
}
