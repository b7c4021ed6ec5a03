/*
 * Drives the order detail screen: it loads the order's details, and stops or cancels the order.
 * The order number and id come from the view, and the user id comes from stored preferences. A
 * successful stop or cancel posts a finished ChargingEvent on the app's EventBus before the view
 * reloads or closes. While the presenter is alive it also listens for ExitEvent and finishes the
 * hosting activity, so detachView must be called to drop that bus subscription.
 */
package com.dratavex.chargingpile.app.scancharging.presenter;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingDetailsContract.ChargingDetailsView;
import com.dratavex.chargingpile.app.scancharging.api.ChargingDetailsApi;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingDetailsEntity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ChargingEvent;
import com.dratavex.chargingpile.utils.bus.event.ExitEvent;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.SpUtils;

import rx.Subscription;
import rx.functions.Action1;

public class ChargingDetailsPresenter extends BasePresenter<ChargingDetailsView> {

    private ChargingDetailsApi api;
    /**
     * Kept so detachView can unregister the ExitEvent subscription.
     */
    private Subscription eventSubscription; // EventBus 订阅管理

    public ChargingDetailsPresenter(ChargingDetailsApi api, ChargingDetailsView view) {
        attachView(view);
        this.api = api;

        // Subscribing in the constructor means the screen reacts to ExitEvent from creation until
        // detachView.
        subscribeEvents();
    }


    public void loadChargingDetails(){
        // The order number is read at call time, so a reload uses whatever the view holds then.
        String orderNo = mView.getOrderNo();
        ResponseCallback<BaseResponse<ChargingDetailsEntity>> callback=new ResponseCallback<BaseResponse<ChargingDetailsEntity>>() {
            @Override
            public void onNext(BaseResponse<ChargingDetailsEntity> response) {
                // A non-200 status carries no data, so its message is shown instead.
                if (response.isSuccess()) {
                    mView.showDetails(response.data);
                } else {
                    onError(response.status, response.msg);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Both transport errors and non-success responses end here, and only the message
                // is passed on.
                mView.showLoadError(message);
            }
        };
        subscribe(api.getChargingDetails(orderNo),
                new ProgressSubscriber<BaseResponse<ChargingDetailsEntity>>(callback, mView.getContext(), false));
    }

    //停止充电
    public void stopCharging(){
        int oid = mView.getOrderId();

        ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // The response can arrive after detachView, when there is no view left to update.
                if (mView == null) return;

                if (response != null) {
                    if (response.isSuccess()) {
                        // On success a finished ChargingEvent with duration 0 is posted, keyed by
                        // the order number, before the screen changes.
                        ChargingEvent event = new ChargingEvent(0);
                        event.setOrderNo(mView.getOrderNo());
                        event.setFinished(true);
                        EventBus.getInstance().post(event);
                        mView.reloadAfterStop();
                    } else {
                        mView.showRequestError(response.msg);
                    }
                } else {
                    // A null response is treated like a lost connection and shown through onError
                    // with code 0.
                    onError(0, mView.getContext().getString(R.string.network_interrupted));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                mView.showRequestError(message);
            }
        };
        // The user id comes from the shared preferences under "uid", not from the view.
        String uid = SpUtils.getInstance().getString("uid");
        subscribe(api.stopCharging(uid, oid),
                new ProgressSubscriber<BaseResponse>(callback, mView.getContext(), true));
    }

    //取消充电
    public void cancelOrder() {
        int oid = mView.getOrderId();
        ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (mView == null) return;
                if (response != null) {
                    if (response.isSuccess()) {
                        // Posts the same finished event as after a stop, but the screen closes
                        // instead of reloading.
                        ChargingEvent event = new ChargingEvent(0);
                        event.setOrderNo(mView.getOrderNo());
                        event.setFinished(true);
                        EventBus.getInstance().post(event);
                        mView.closeAfterCancel();
                    } else {
                        // Server-side failure text goes to showCancelError, while transport errors in
                        // onError go to showRequestError.
                        mView.showCancelError(response.msg);
                    }
                } else {
                    // As in stopCharging, a null response counts as a network interruption.
                    onError(0, mView.getContext().getString(R.string.network_interrupted));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                mView.showRequestError(message);
            }

        };

        String uid = SpUtils.getInstance().getString("uid");
        subscribe(api.cancelOrder(uid, oid),
                new ProgressSubscriber<BaseResponse>(callback, mView.getContext(), true));
    }

    private void subscribeEvents(){
        eventSubscription = EventBus.getInstance().toObservable(ExitEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object obj) {
                // The bus delivers untyped objects, so each event is cast back to ExitEvent.
                ExitEvent exitEvent = (ExitEvent) obj;
                onExit(exitEvent);
            }

            private void onExit(ExitEvent event) {
                ((ChargingDetailsActivity) mView.getContext()).finish();
            }
        });
    }
    @Override
    public void detachView() {
        // Unregistering first stops an ExitEvent from reaching a view that is being detached.
        EventBus.getInstance().unregister(eventSubscription);
        super.detachView();
    }
}
