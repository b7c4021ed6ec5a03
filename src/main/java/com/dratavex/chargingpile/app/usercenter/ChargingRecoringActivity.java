/*
 * Shows the user's charging records as a paged list with pull-to-refresh and load-more, backed by
 * ChargingRecordPresenter, which calls back into showChargingRecords, showEmptyView or showToast.
 * initData starts the first load when the network is up. Every later load, whether from the swipe
 * gesture, the empty view, load-more or a returning detail screen, goes through
 * mPresenter.loadChargingRecords, which reads the page to fetch from getPageIndex. A page-1
 * response replaces the list and later pages append to it. Tapping a row opens
 * ChargingDetailsActivity for a result, and finish reports back whether a reload happened here.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.dratavex.chargingpile.app.usercenter.contract.ChargingRecordContract;
import com.dratavex.chargingpile.app.usercenter.di.ChargingRecordModule;
import com.dratavex.chargingpile.app.usercenter.presenter.ChargingRecordPresenter;
import com.dratavex.chargingpile.app.usercenter.entity.ChargingRecoringDataEntity;
import com.dratavex.chargingpile.app.usercenter.entity.ChargingRecoringDataListEntity;
import com.dratavex.chargingpile.utils.recyclerview.LoadMoreRecyclerView;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.CommonSwipeRefreshLayout;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Paged list of charging records. The presenter reads currentPage through getPageIndex(). It
 * advances only after a page arrives with haveMore true, and goes back to 1 on pull-to-refresh or
 * when a detail screen asks for a refresh.
 */
public class ChargingRecoringActivity extends BaseMvpActivity<ChargingRecordPresenter> implements
        ChargingRecordContract.View {
    @BindView(R.id.recyclerview)
    LoadMoreRecyclerView recyclerview;
    @BindView(R.id.empty_view)
    ErrorInfoLayout emptyView;

    @BindView(R.id.swiperefresh_layout)
    CommonSwipeRefreshLayout swiperefreshLayout;
    /**
     * Created on the first non-empty page-1 response and reused afterwards; it is null until then.
     */
    private HeaderAndFooterAdapter<ChargingRecoringDataEntity> adapter;
    /**
     * The same list the adapter was built with. Later page-1 responses clear and refill it, and
     * later pages append to it.
     */
    private ArrayList<ChargingRecoringDataEntity> dataList;
    // Set from isHaveMore(); while true, further pages are loaded
    private boolean haveMore;
    private int currentPage = 1;
    /**
     * Request code for ChargingDetailsActivity launches; onActivityResult only reacts to this
     * code.
     */
    private final int refreshRequestCode = 1;
    /**
     * Set once a detail screen has triggered a reload, so that finish can pass is_refresh on to
     * the caller.
     */
    private boolean refreshRequested;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_recoring;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A result intent without is_refresh still counts as a refresh
        // request because the default is true, while a null intent is ignored.
        if (requestCode == refreshRequestCode && data != null) {
            boolean needRefresh = data.getBooleanExtra("is_refresh", true);
            if (needRefresh) {
                // The load state is switched off using the old page number before currentPage is
                // reset to 1, so that the presenter fetches the first page.
                recyclerview.updateLoadState(false, currentPage);
                currentPage = 1;
                mPresenter.loadChargingRecords();
                refreshRequested = true;
            }
        }
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.charge_record);

        // Without a connection no request is made; the error view's button retries once the device
        // is connected.
        if (NetworkUtils.isConnected()) {
            swiperefreshLayout.setRefreshing(true);
            mPresenter.loadChargingRecords();
        } else {
            showNetworkError();
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        CommonSwipeRefreshLayout.RefreshListener refreshListener = new
                CommonSwipeRefreshLayout.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Shared by the swipe gesture and the empty view. It resets to page 1 so
                        // that the response replaces the list instead of appending to it.
                        recyclerview.updateLoadState(true, currentPage);
                        currentPage = 1;
                        mPresenter.loadChargingRecords();
                    }
                };

        swiperefreshLayout.setRefreshListener(refreshListener);
        emptyView.setRefreshListener(refreshListener);
        recyclerview.setLoadMoreCallBack(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored when the last response said there were no more pages. Swipe refresh is
                // disabled while the next page loads so that a refresh cannot reset currentPage
                // mid-request; finishLoading turns it back on.
                if (haveMore) {
                    swiperefreshLayout.setEnabled(false);
                    mPresenter.loadChargingRecords();
                }
            }
        });
    }


    @Override
    public void initView() {

    }

    @Override
    public int getPageIndex() {
        return currentPage;
    }

    public void showNetworkError() {
        emptyView.setVisibility(View.VISIBLE);
        // The retry button shows the view's loading state and reloads only when connected;
        // otherwise it only shows the network hint.
        emptyView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    emptyView.showLoading();
                    mPresenter.loadChargingRecords();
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
        emptyView.showEmpty(R.mipmap.ic_not_charging_recoring, R.string.not_charging_recoring);
    }

    @Override
    public void initPresenter() {
        EstateChargingPileApplicationLike.applicationLike.getAppComponent().plus
                (new ChargingRecordModule(this)).inject(this);
    }

    @Override
    public void showToast(String msg) {
        // finishLoading sets the load state to true, and the next line immediately overrides it
        // with false, so after an error the final state is false.
        finishLoading();
        recyclerview.updateLoadState(false, currentPage);
        ToastUtils.show(msg);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Called at the start of every response and every error. It ends the load-more spinner, hides
     * the error view, re-enables the swipe refresh that onLoadMore disabled, and stops the swipe
     * indicator.
     */
    private void finishLoading() {
        recyclerview.cancelLoading();
        emptyView.hide();
        swiperefreshLayout.setEnabled(true);
        swiperefreshLayout.setRefreshing(false);
        recyclerview.updateLoadState(true, currentPage);
    }

    @Override
    public void showChargingRecords(ChargingRecoringDataListEntity entity) {
        finishLoading();
        if (entity != null) {
            haveMore = entity.isHaveMore();
            ArrayList<ChargingRecoringDataEntity> newList = entity.getList();
            //首页
            if (currentPage == 1 && !haveMore && newList.size() == 0) {
                showEmptyView();
            } else {
                if (currentPage == 1) {
                    // The adapter is built once around newList itself. After that, page-1
                    // responses reuse it and refill dataList in place.
                    if (dataList == null) {
                        dataList = newList;
                        adapter = new HeaderAndFooterAdapter<ChargingRecoringDataEntity>(R
                                .layout.item_charging_recoring, dataList) {
                            @Override
                            public void convert(RcyBaseHolder holder, ChargingRecoringDataEntity item,
                                          final int position) {
                                holder.setText(R.id.tv_charging_time_duration,
                                        getString(R.string.charging_time_hour) + item.getLongX());
                                // status_value 1 is shown as in progress in green, 2 as complete
                                // in grey, and any other value as cancelled in grey.
                                int statusValue = item.getStatus_value();
                                if (statusValue == 1) {
                                    holder.setTextRes(R.id.tv_charging_status, R.string
                                            .charging_is_in_progress);
                                    holder.setTextColor(R.id.tv_charging_status, ContextCompat.getColor
                                            (mActivity, R.color.text_green));
                                } else if (statusValue == 2) {
                                    holder.setTextRes(R.id.tv_charging_status, R.string.charging_complete);
                                    holder.setTextColor(R.id.tv_charging_status, ContextCompat.getColor
                                            (mActivity, R.color.text_grey));
                                } else {
                                    holder.setTextRes(R.id.tv_charging_status, R.string.charging_cancel);
                                    holder.setTextColor(R.id.tv_charging_status, ContextCompat.getColor
                                            (mActivity, R.color.text_grey));
                                }
                                holder.setText(R.id.tv_charging_time, item.getTime());
                                // Clicks on a row are throttled to the first one per second, so a
                                // double tap opens a single detail screen.
                                com.jakewharton.rxbinding.view.RxView.clicks(holder.itemView).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe
                                        (new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {
                                                // The entity is read from mData by the position
                                                // captured at bind time. Its order number goes to
                                                // the detail screen, and only the top row also gets
                                                // show_abnormal.
                                                ChargingRecoringDataEntity dataEntity = mData.get
                                                        (position);
                                                Intent intent = new Intent(mActivity,
                                                        ChargingDetailsActivity.class);
                                                intent.putExtra("order_no", dataEntity.getNo());
                                                intent.putExtra("form_type",
                                                        "from_type_charging_list");
                                                if (position == 0) {
                                                    intent.putExtra("show_abnormal", true);
                                                }
                                                // Launched for a result so that onActivityResult can
                                                // reload this list when the detail screen returns.
                                                mSwipeBackHelper.startActivityForResult(intent, refreshRequestCode);
                                            }
                                        });
                            }
                        };
                        recyclerview.setAdapter(adapter);
                    } else {
                        dataList.clear();
                        dataList.addAll(newList);
                        adapter.notifyDataSetChanged();
                    }
                    // For example, a first page of 7 items passes false, and a first page of 10 or
                    // more items passes true.
                    recyclerview.updateLoadState(newList.size() < 10 ? false : true, currentPage);
                } else {
                    // The size is taken before appending so that onDataInserted gets the insert
                    // start: 10 existing items plus 10 new ones gives onDataInserted(10, 10).
                    int previousSize = dataList.size();
                    int addedSize = newList.size();
                    dataList.addAll(newList);
                    recyclerview.onDataInserted(previousSize, addedSize);
                }
                // Example: page 1 arrives with haveMore true, so currentPage becomes 2 and the
                // next onLoadMore fetches page 2. With haveMore false the page stays the same and
                // load-more is switched off.
                if (haveMore) {
                    currentPage = currentPage + 1;
                } else {
                    recyclerview.updateLoadState(false, currentPage);
                }
            }
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // RESULT_CANCELED carries is_refresh only after a reload; otherwise no result is set.
        if (refreshRequested) {
            intent.putExtra("is_refresh", true);
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }
}
