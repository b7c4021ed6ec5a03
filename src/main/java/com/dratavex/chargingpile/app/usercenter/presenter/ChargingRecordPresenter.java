/*
 * Fetches one page of the user's charging records and shows them, or shows the empty view or a "no
 * more data" toast when the list runs out. An ExitEvent listener registered in the constructor
 * finishes the hosting activity, and detachView unregisters it. The page is taken from the view on
 * each load and stored in a field that the callbacks compare with 1.
 */
package com.dratavex.chargingpile.app.usercenter.presenter;

import com.dratavex.chargingpile.app.usercenter.ChargingRecoringActivity;
import com.dratavex.chargingpile.app.usercenter.api.ChargingRecordApi;
import com.dratavex.chargingpile.app.usercenter.contract.ChargingRecordContract;
import com.dratavex.chargingpile.app.usercenter.entity.ChargingRecoringDataListEntity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ExitEvent;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_network.ResultExtractFunc;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.SpUtils;

import rx.Subscription;

public class ChargingRecordPresenter extends BasePresenter<ChargingRecordContract.View> {
    private ChargingRecordApi chargingRecordApi;
    //页码
    private int page;
    /**
     * Held only so detachView can unregister the ExitEvent listener; without that, events would
     * still reach this presenter after detach.
     */
    private Subscription busSubscription;
    public ChargingRecordPresenter(ChargingRecordApi chargingRecordApi, ChargingRecordContract.View view) {
        attachView(view);
        this.chargingRecordApi = chargingRecordApi;
        registerBus();
    }

    /**
     * 添加事件
     */
    private void registerBus() {
        busSubscription = EventBus.getInstance().toObservable(ExitEvent.class)
                .subscribe(new rx.functions.Action1<ExitEvent>() {
                    @Override
                    public void call(ExitEvent event) {
                        onExitEvent(event);
                    }

                    private void onExitEvent(ExitEvent exitEvent) {
                        // The cast requires the view's context to be a ChargingRecoringActivity
                        // and throws ClassCastException for any other host.
                        ChargingRecoringActivity activity = (ChargingRecoringActivity) mView.getContext();
                        activity.finish();
                    }
                });
    }
    /**
     * 注销事件
     */
    @Override
    public void detachView() {
        EventBus.getInstance().unregister(busSubscription);
        super.detachView();
    }

    public void loadChargingRecords() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // Error code 1001 is the only one handled. It means an empty view on page 1 and a
                // "no more data" toast on any later page; every other code is silent here.
                if (code == 1001) {
                    if (page == 1) {
                        mView.showEmptyView();
                    } else {
                        mView.showToast("没有更多数据了");
                    }
                }
            }

            @Override
            public void onNext(Object response) {
                onRecordsLoaded((ChargingRecoringDataListEntity) response);
            }

            private void onRecordsLoaded(ChargingRecoringDataListEntity chargingRecoringDataListEntity) {
                //如果列表为空并且是第一页的话才显示没有记录
                if (chargingRecoringDataListEntity.getList().isEmpty() && page == 1) {
                    mView.showEmptyView();
                } else {
                    // Only page 1 turns an empty list into the empty view. An empty page 2 is
                    // still passed to showChargingRecords, so the view receives an empty entity.
                    mView.showChargingRecords(chargingRecoringDataListEntity);
                }
            }
        };
        // The stored uid is read at each call, and page is assigned before subscribing so both
        // callbacks judge this request's page.
        String uid = SpUtils.getInstance().getString("uid");
        page = mView.getPageIndex();
        // The ResultExtractFunc type must match the ChargingRecoringDataListEntity cast in onNext.
        addSubscription(chargingRecordApi.getChargingRecordList(uid, page),
                new ProgressSubscriber<>(callback, mView.getContext(), false),
                new ResultExtractFunc<ChargingRecoringDataListEntity>());
    }
}
