/*
 * Drives the delay-charge screen: loadDetail fetches a summary for the stored uid and shows it,
 * while submitDelayCharge reads the chosen time and oid from the view, sends them, posts a
 * ChargingEvent carrying the granted time and then reports success. Both paths share one pattern:
 * a ResponseCallback whose handleResponse routes a non-success response into onError, which shows
 * the message as a toast. The uid is read from SpUtils under the key "uid" at the moment each
 * request starts.
 */
package com.dratavex.chargingpile.app.delaychargetime.presenter;

import com.dratavex.chargingpile.app.delaychargetime.contract.DelayChargeTimeContract.DelayChargeTimeView;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeRepository;
import com.dratavex.chargingpile.app.delaychargetime.entity.DelayChargeTimeSimpleDetailEntity;
import com.dratavex.chargingpile.app.delaychargetime.entity.DelayChargeTimeSuccessEntity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ChargingEvent;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.SpUtils;

/**
 * Function: 充电桩app延时充电 Presenter
 */
public class DelayChargeTimePresenter extends BasePresenter<DelayChargeTimeView> {

    private DelayChargeTimeRepository repository;

    public DelayChargeTimePresenter(DelayChargeTimeRepository repository, DelayChargeTimeView delayChargeTimeView) {
        // attachView makes the view available as mView, which both callbacks and both request
        // methods use.
        attachView(delayChargeTimeView);
        this.repository = repository;
    }

    /**
     * 加载延时充电详情
     */
    public void loadDetail() {
        ResponseCallback<BaseResponse<DelayChargeTimeSimpleDetailEntity>> callback = new ResponseCallback<BaseResponse<DelayChargeTimeSimpleDetailEntity>>() {

            @Override
            public void onError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onNext(BaseResponse<DelayChargeTimeSimpleDetailEntity> objectBaseResponse) {
                handleResponse(objectBaseResponse);
            }

            void handleResponse(BaseResponse<DelayChargeTimeSimpleDetailEntity> response) {
                // A response whose isSuccess is false is treated like a transport error, so its
                // status and msg end up in the same toast.
                if (!response.isSuccess()) {
                    onError(response.status, response.msg);
                    return;
                }
                mView.showDetail(response.data);
            }
        };

        String uid = SpUtils.getInstance().getString("uid");
        // The callback is wrapped in a ProgressSubscriber built with the view's context, and
        // subscribe from BasePresenter ties it to the repository's Observable.
        subscribe(repository.getDelayChargeDetail(uid), new ProgressSubscriber<>(callback, mView.getContext(), false));
    }


    /**
     * 提交延时充电
     */
    public void submitDelayCharge() {
        ResponseCallback<BaseResponse<DelayChargeTimeSuccessEntity>> callback = new ResponseCallback<BaseResponse<DelayChargeTimeSuccessEntity>>() {

            @Override
            public void onError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onNext(BaseResponse<DelayChargeTimeSuccessEntity> objectBaseResponse) {
                handleResponse(objectBaseResponse);
            }

            void handleResponse(BaseResponse<DelayChargeTimeSuccessEntity> response) {
                if (!response.isSuccess()) {
                    onError(response.status, response.msg);
                    return;
                }
                //设置EventBus
                final int time = response.data.getTime();

                // The server time is multiplied by 1000 before wrapping, e.g. 30 becomes 30000;
                // the int product is turned into a string and parsed back as a long.
                ChargingEvent eventMessage = new ChargingEvent(Long.parseLong(String.valueOf(time * 1000)));
                eventMessage.setType(1);
                // The device name is read from the view when the response arrives, not when the
                // request was sent.
                eventMessage.setDeviceName(mView.getDeviceName());
                // The event is posted before showSuccess, so subscribers receive the new time
                // before the view reacts.
                EventBus.getInstance().post(eventMessage);

                mView.showSuccess(response.msg);
            }
        };

        // Inputs are read from the view at submit time; getOid is passed as oid and ends up
        // under the "oid" key.
        String uid = SpUtils.getInstance().getString("uid");
        int time = mView.getChargeTime();
        String oid = mView.getOid();
        // Unlike loadDetail, this ProgressSubscriber is created with true as its last argument.
        subscribe(repository.requestDelayCharge(uid, oid, time), new ProgressSubscriber<>(callback, mView.getContext(), true));
    }


}
