/*
 * Loads one page of recharge records for the current user and routes the outcome to the view.
 * loadRecords reads the uid from preferences and the page index from the view, stores the index in
 * the page field, and then subscribes. The callback reads page later, when the response arrives,
 * to tell a first page from a load-more request. Empty first pages and "no data" errors on page 1
 * show the empty view. Later pages show a toast instead.
 */
package com.dratavex.chargingpile.app.usercenter.presenter;

import com.dratavex.chargingpile.app.usercenter.api.RechargeRecordApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeRecordContract;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeRecoringDataListeEntity;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_network.ResultExtractFunc;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.SpUtils;

public class RechargeRecordPresenter extends BasePresenter<RechargeRecordContract.View> {

    private RechargeRecordApi rechargeService;

    /**
     * Written just before each request and read by the callback. It stays valid only if a new
     * loadRecords call does not overwrite it before the earlier response comes back.
     */
    private int page;

    public RechargeRecordPresenter(RechargeRecordApi rechargeService, RechargeRecordContract.View view) {
        attachView(view);
        this.rechargeService = rechargeService;
    }

    public void loadRecords() {
        // 订阅回调
        ResponseCallback callback = new ResponseCallback() {
            // The emitted object is the list entity itself rather than a wrapped response,
            // matching the ResultExtractFunc typed with that entity.
            @Override public void onNext(Object o) {
                showRecords((RechargeRecoringDataListeEntity) o);
            }

            public void showRecords(RechargeRecoringDataListeEntity rechargeRecordEntityResult) {
                // Only an empty page 1 counts as "no records". An empty later page still goes to
                // showRechargeRecords. For example, page 3 returning no rows updates the list
                // rather than blanking the screen.
                if (rechargeRecordEntityResult.getList().isEmpty() && page == 1) {
                    mView.showEmptyView();
                } else
                    mView.showRechargeRecords(rechargeRecordEntityResult);
            }

            @Override public void onError(int code, String msg) {
                // Only code 1001 is handled; any other error code reaches this switch and produces
                // no feedback in the view.
                switch (code) {
                    // 无数据
                    case 1001:
                        if (page == 1)
                            mView.showEmptyView();
                        else
                            mView.showToast("没有更多数据了");
                        break;
                }
            }
        };
        String uid = SpUtils.getInstance().getString("uid");
        // Must be set before subscribing, because the callback's empty-view checks compare against
        // this value.
        page = mView.getPageIndex();
        // 订阅
        addSubscription(rechargeService.getRechargeRecordList(uid, page),
                new ProgressSubscriber(callback, mView.getContext(), false),
                new ResultExtractFunc<RechargeRecoringDataListeEntity>());
    }
}
