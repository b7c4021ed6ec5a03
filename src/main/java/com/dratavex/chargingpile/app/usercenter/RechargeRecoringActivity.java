/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more, backed by
 * RechargeRecordPresenter. initData starts the first load when online. The swipe gesture, the
 * empty view, load-more and the retry button all call mPresenter.loadRecords, which reads the page
 * to fetch from getPageIndex. The presenter answers through showRechargeRecords, showEmptyView or
 * showToast. Page 1 replaces the list, later pages append to it, and currentPage advances only
 * while the server reports more pages.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.usercenter.di.RechargeRecordModule;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeRecordContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargeRecordPresenter;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeRecoringDataEntity;
import com.dratavex.chargingpile.app.usercenter.entity.RechargeRecoringDataListeEntity;
import com.dratavex.chargingpile.utils.recyclerview.LoadMoreRecyclerView;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.CommonSwipeRefreshLayout;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.ToastUtils;

import java.util.ArrayList;

public class RechargeRecoringActivity extends BaseMvpActivity<RechargeRecordPresenter> implements RechargeRecordContract.View {

    @BindView(R.id.recyclerview)
    LoadMoreRecyclerView recyclerview;
    @BindView(R.id.empty_view)
    ErrorInfoLayout emptyView;

    @BindView(R.id.swiperefresh_layout)
    CommonSwipeRefreshLayout swiperefreshLayout;
    private HeaderAndFooterAdapter<RechargeRecoringDataEntity> adapter;
    /**
     * Taken from the latest response; load-more requests are skipped while it is false.
     */
    private boolean haveMore;
    private ArrayList<RechargeRecoringDataEntity> dataList;
    /**
     * The page the next request asks for; refresh resets it to 1.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_recoring;
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.recharge_recoring);

        // Without a connection no request is made, and the error view offers a retry.
        if (NetworkUtils.isConnected()) {
            swiperefreshLayout.setRefreshing(true);
            mPresenter.loadRecords();
        } else {
            showNetworkError();
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        CommonSwipeRefreshLayout.RefreshListener refreshListener = new
                CommonSwipeRefreshLayout.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resets to page 1 so that the response replaces the list. Used by both
                        // the swipe gesture and the empty view.
                        recyclerview.updateLoadState(true, currentPage);
                        currentPage = 1;
                        mPresenter.loadRecords();
                    }
                };

        swiperefreshLayout.setRefreshListener(refreshListener);
        emptyView.setRefreshListener(refreshListener);
        recyclerview.setLoadMoreCallBack(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (haveMore) {
                    // Swipe refresh is disabled while the next page loads so that a refresh cannot
                    // reset currentPage mid-request; finishLoading re-enables it.
                    swiperefreshLayout.setEnabled(false);
                    mPresenter.loadRecords();
                }
            }
        });
    }


    @Override
    public void initView() {

    }

    public void showNetworkError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    emptyView.showLoading();
                    mPresenter.loadRecords();
                } else {
                    ToastUtils.show(R.string.network_error_hint);
                }
            }
        });
        emptyView.showNetworkError();
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmpty(R.mipmap.ic_not_recharge_recoring, R.string.not_recharge_recoring);
    }

    @Override
    public void initPresenter() {
        EstateChargingPileApplicationLike.applicationLike.getAppComponent().plus
                (new RechargeRecordModule(this)).inject(this);
    }

    @Override
    public void showToast(String msg) {
        finishLoading();
        // finishLoading has just set the load state to true; this call leaves it false after an
        // error.
        recyclerview.updateLoadState(false, currentPage);
        ToastUtils.show(msg);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Runs at the start of every response and every error. It stops both spinners, hides the error
     * view and undoes the swipe disabling from onLoadMore.
     */
    private void finishLoading() {
        recyclerview.cancelLoading();
        emptyView.hide();
        swiperefreshLayout.setEnabled(true);
        swiperefreshLayout.setRefreshing(false);
        recyclerview.updateLoadState(true, currentPage);
    }

    @Override
    public int getPageIndex() {
        return currentPage;
    }

    @Override
    public void showRechargeRecords(RechargeRecoringDataListeEntity entity) {
        finishLoading();
        if (entity != null) {
            haveMore = entity.isHaveMore();
            ArrayList<RechargeRecoringDataEntity> newList = entity.getList();
            //首页
            if (currentPage == 1 && !haveMore && newList.size() == 0) {
                showEmptyView();
            } else {
                if (currentPage == 1) {
                    // The adapter is built once around newList itself. Later page-1 responses
                    // clear and refill that list in place.
                    if (dataList == null) {
                        dataList = newList;
                        adapter = new HeaderAndFooterAdapter<RechargeRecoringDataEntity>(R
                                .layout.item_recharge_recoring, dataList) {
                            @Override
                            public void convert(RcyBaseHolder holder, RechargeRecoringDataEntity
                                    item, int position) {
                                holder.setText(R.id.tv_recharge_money, "￥" + item.getMoney());
                                holder.setText(R.id.tv_charging_status, item.getPay_type());
                                holder.setText(R.id.tv_recharge_time, item.getTime());
                                // The gift label is followed by the gift amount. The span below
                                // colours this text green from index 5 through its end, whatever
                                // the label's length.
                                String giftMoney = getString(R.string.gift_money) + "：￥" + item
                                        .getPresent();
                                SpannableString spannableString = new SpannableString(giftMoney);
                                spannableString.setSpan(new ForegroundColorSpan(ContextCompat
                                                .getColor(mActivity, R.color.text_green)), 5,
                                        giftMoney.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.setSpannableText(R.id.tv_gift_money, spannableString);
                            }
                        };
                        recyclerview.setAdapter(adapter);
                    } else {
                        dataList.clear();
                        dataList.addAll(newList);
                        adapter.notifyDataSetChanged();
                    }
                    // A first page of fewer than 10 items passes false, for example 4 items; a
                    // page of 10 or more passes true.
                    recyclerview.updateLoadState(newList.size() < 10 ? false : true, currentPage);
                } else {
                    // The size is taken before appending, so 20 existing items plus 10 new ones
                    // gives onDataInserted(20, 10).
                    int previousSize = dataList.size();
                    int addedSize = newList.size();
                    dataList.addAll(newList);
                    recyclerview.onDataInserted(previousSize, addedSize);
                }
                // With haveMore true, currentPage advances, for example from 1 to 2 for the next
                // load. Otherwise load-more is switched off at the current page.
                if (haveMore) {
                    currentPage = currentPage + 1;
                } else {
                    recyclerview.updateLoadState(false, currentPage);
                }
            }
        }
    }
}
