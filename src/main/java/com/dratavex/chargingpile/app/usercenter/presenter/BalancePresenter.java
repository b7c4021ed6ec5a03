/*
 * Loads one page of the user's balance details and routes the result to the view. At the ends of
 * the list it shows either an empty page or a "no more data" toast. It also listens on the app
 * event bus for ExitEvent and closes its activity when one arrives; detachView must drop that
 * subscription. The page number is read from the view on each load and kept in a field, so the
 * response callbacks can tell a first-page result from a later one.
 */
package com.dratavex.chargingpile.app.usercenter.presenter;

import com.dratavex.chargingpile.app.usercenter.BalanceDetailActivity;
import com.dratavex.chargingpile.app.usercenter.api.BalanceApi;
import com.dratavex.chargingpile.app.usercenter.contract.BalanceContract;
import com.dratavex.chargingpile.app.usercenter.entity.BalanceDataListEntity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ExitEvent;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_network.ResultExtractFunc;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.SpUtils;

import rx.Subscription;

public class BalancePresenter extends BasePresenter<BalanceContract.View> {
    private BalanceApi balanceApi;
    //页码
    private int page;
    /**
     * Bus subscription made in the constructor. It is kept only so detachView can unregister it;
     * otherwise ExitEvent would still reach this presenter after its view is gone.
     */
    private Subscription busSubscription;

    public BalancePresenter(BalanceApi balanceApi, BalanceContract.View view) {
        super();
        attachView(view);
        this.balanceApi = balanceApi;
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
                        // Assumes the view's context is a BalanceDetailActivity; any other host
                        // makes this cast throw ClassCastException.
                        BalanceDetailActivity activity = (BalanceDetailActivity) mView.getContext();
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

    public void loadBalanceList() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // Only code 1001 is handled, and any other error code shows nothing from this
                // callback. On page 1 it is treated as an empty list, and on later pages as the
                // end of the data.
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
                onBalanceLoaded((BalanceDataListEntity) response);
            }

            private void onBalanceLoaded(BalanceDataListEntity balanceDataListEntity) {
                //如果列表为空，并且是第一页的数据，那么就显示没有余额明细的页面。
                if (balanceDataListEntity.getList().isEmpty() && page == 1) {
                    mView.showEmptyView();
                } else {
                    // A later page with an empty list still reaches showBalanceList. For example,
                    // page 3 with no rows passes an empty entity, so the view must cope with that.
                    mView.showBalanceList(balanceDataListEntity);
                }
            }
        };
        // uid is read from shared preferences at call time. page is set just before subscribing so
        // the callbacks above see this request's page.
        String uid = SpUtils.getInstance().getString("uid");
        page = mView.getPageIndex();
        // ResultExtractFunc is typed to BalanceDataListEntity, which matches the cast in onNext;
        // the two must change together.
        addSubscription(balanceApi.getBalanceList(uid, page),
                new ProgressSubscriber<>(callback, mView.getContext(), false),
                new ResultExtractFunc<BalanceDataListEntity>());
    }
}
