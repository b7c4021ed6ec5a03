/*
 * Shows the user's balance transactions as a paged list. initData starts the first load, or shows
 * an offline error. The presenter reads the page to fetch through getPageIndex and hands each
 * result to showBalanceList, which fills or extends the list and advances page. Pull-to-refresh
 * and the empty view's refresh button share one listener that sets page back to 1. Scrolling to
 * the end loads the next page only while the last response reported more data. Every response or
 * error first goes through finishRefresh, which stops the spinners and re-enables the pull gesture
 * that load-more turns off.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.usercenter.contract.BalanceContract;
import com.dratavex.chargingpile.app.usercenter.di.BalanceModule;
import com.dratavex.chargingpile.app.usercenter.presenter.BalancePresenter;
import com.dratavex.chargingpile.app.usercenter.entity.BalanceDataListEntity;
import com.dratavex.chargingpile.app.usercenter.entity.BalanceDetailDataEntity;
import com.dratavex.chargingpile.utils.recyclerview.LoadMoreRecyclerView;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.CommonSwipeRefreshLayout;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.ToastUtils;

import java.util.ArrayList;

public class BalanceDetailActivity extends BaseMvpActivity<BalancePresenter> implements BalanceContract.View {

    @BindView(R.id.recyclerview)
    LoadMoreRecyclerView recyclerview;
    @BindView(R.id.swiperefresh_layout)
    CommonSwipeRefreshLayout swiperefreshLayout;
    @BindView(R.id.empty_view)
    ErrorInfoLayout emptyView;

    /**
     * Built on the first page-1 result and kept afterwards; it holds balanceList itself, so
     * changing that list and notifying the adapter updates the rows.
     */
    private HeaderAndFooterAdapter<BalanceDetailDataEntity> adapter;

    private ArrayList<BalanceDetailDataEntity> balanceList;
    /**
     * Copied from the last response; it decides whether load-more may run and whether page moves
     * forward.
     */
    private boolean haveMore;
    /**
     * Page number starting at 1, read by the presenter; it goes up only after a response that
     * reports more data, so it always names the next page to request.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_recoring;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.balance_detail);
        // When offline, no request is made and the empty view offers a retry; the list and
        // listeners below are still wired so that a later retry works.
        if (NetworkUtils.isConnected()) {
            swiperefreshLayout.setRefreshing(true);
            mPresenter.loadBalanceList();
        } else {
            showNetworkError();
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        CommonSwipeRefreshLayout.RefreshListener refreshListener = new CommonSwipeRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on, using the current page, before page is reset, so
                // a list that had reached its end can page again after a refresh.
                recyclerview.updateLoadState(true, page);
                page = 1;
                mPresenter.loadBalanceList();
            }
        };
        swiperefreshLayout.setRefreshListener(refreshListener);
        emptyView.setRefreshListener(refreshListener);
        recyclerview.setLoadMoreCallBack(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (haveMore) {
                    // Pull-to-refresh is disabled while a further page loads, so a refresh cannot
                    // reset page in the middle of it; finishRefresh turns it back on.
                    swiperefreshLayout.setEnabled(false);
                    mPresenter.loadBalanceList();
                }
            }
        });
    }

    @Override
    public int getPageIndex() {
        return page;
    }

    /**
     * The retry button checks connectivity again; if the device is still offline, it shows only a
     * toast and makes no request.
     */
    public void showNetworkError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    emptyView.showLoading();
                    mPresenter.loadBalanceList();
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
        emptyView.showEmpty(R.mipmap.balance_detail_empty, R.string.not_balance_detail);
    }

    @Override
    public void initPresenter() {
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new BalanceModule(this)).inject(this);
    }

    @Override
    public void showToast(String msg) {
        finishRefresh();
        // Runs after finishRefresh has switched load-more on, so on an error load-more ends up off
        // until the next refresh.
        recyclerview.updateLoadState(false, page);
        ToastUtils.show(msg);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Common cleanup for every response; it ends with load-more on, and callers may switch it off
     * afterwards.
     */
    private void finishRefresh() {
        recyclerview.cancelLoading();
        emptyView.hide();
        swiperefreshLayout.setEnabled(true);
        swiperefreshLayout.setRefreshing(false);
        recyclerview.updateLoadState(true, page);
    }

    @Override
    public void showBalanceList(BalanceDataListEntity entity) {
        finishRefresh();
        if (entity != null) {
            haveMore = entity.isHaveMore();
            ArrayList<BalanceDetailDataEntity> list = entity.getList();
            // The empty view appears only for a first page that has no rows and no more pages; an
            // empty later page leaves the existing list as it is.
            if (page == 1 && !haveMore && list.size() == 0) {
                showEmptyView();
            } else {
                if (page == 1) {
                    // The first result's list object becomes the backing list; later page-1
                    // results are copied into it so that the adapter keeps the same reference.
                    if (balanceList == null) {
                        balanceList = list;
                        adapter = new HeaderAndFooterAdapter<BalanceDetailDataEntity>(
                                R.layout.balance_detail_recoring, balanceList) {
                            @Override
                            public void convert(RcyBaseHolder holder, BalanceDetailDataEntity item, int position) {
                                holder.setText(R.id.tv_balance_title,
                                        item.getType());
                                holder.setText(R.id.tv_balance_time,
                                        item.getCreate_time());
                                int status = item.getStatus();
                                // Status 1 draws the amount in green and status 0 in grey.
                                if (status == 1) {
                                    holder.setText(R.id.tv_balance_money,
                                            item.getMoney());
                                    holder.setTextColor(R.id.tv_balance_money,
                                                    ContextCompat.getColor(mActivity, R.color.text_green));

                                } else if (status == 0) {
                                    holder.setText(R.id.tv_balance_money, item.getMoney());
                                    holder.setTextColor(R.id.tv_balance_money,
                                            ContextCompat.getColor(mActivity, R.color.text_grey));
                                }
                            }
                        };
                        recyclerview.setAdapter(adapter);
                    } else {
                        balanceList.clear();
                        balanceList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // A first page with fewer than 10 rows switches load-more off; for example, 7
                    // rows gives false and 10 rows gives true.
                    recyclerview.updateLoadState(list.size() < 10 ? false : true, page);
                } else {
                    // Only the appended range is reported; for example, 10 existing rows plus 10
                    // new ones gives onDataInserted(10, 10).
                    int previousSize = balanceList.size();
                    int addedSize = list.size();
                    balanceList.addAll(list);
                    recyclerview.onDataInserted(previousSize, addedSize);
                }
                if (haveMore) {
                    page++;
                } else {
                    // With no more data, page stays on the last page fetched and load-more is
                    // switched off.
                    recyclerview.updateLoadState(false, page);
                }
            }
        }
    }
}
