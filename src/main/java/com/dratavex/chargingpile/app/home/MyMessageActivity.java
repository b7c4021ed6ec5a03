/*
 * Shows the user's message list with pull-to-refresh and paging. The presenter is injected in
 * initPresenter and asked for data through loadMessages; results come back through showMessages,
 * showNoMessage or showToast, and the activity keeps the paging state (currentPage, hasMore) that
 * it exposes through getCurrentPage. A first page either builds the adapter, refills the list or
 * shows a standalone notice instead of the list, while later pages are appended. A header row and
 * a fixed header layout both open charging details for the last order number the server returned.
 */
package com.dratavex.chargingpile.app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.contract.MyMessageContract;
import com.dratavex.chargingpile.app.home.di.MyMessageModule;
import com.dratavex.chargingpile.app.home.presenter.MessageListPresenter;
import com.dratavex.chargingpile.app.home.entity.MyMessageEntity;
import com.dratavex.chargingpile.app.home.entity.MyMessageListEntity;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.dratavex.chargingpile.utils.WebViewLauncher;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;
import com.dratavex.chargingpile.utils.recyclerview.LoadMoreRecyclerView;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.widget.CommonSwipeRefreshLayout;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;
import com.dratavex.chargingpile.widget.ResizableImageView;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MyMessageActivity extends BaseMvpActivity<MessageListPresenter> implements MyMessageContract.MyMessageView {

    @BindView(R.id.recyclerview)
    LoadMoreRecyclerView recyclerview;
    @BindView(R.id.swiperefresh_layout)
    CommonSwipeRefreshLayout swiperefreshLayout;
    @BindView(R.id.empty_view)
    ErrorInfoLayout emptyView;
    @BindView(R.id.item_my_message_headview_layout)
    RelativeLayout headMessage_layout;
    @BindView(R.id.tv_time_text)
    AppCompatTextView tvTimeHeader;
    @BindView(R.id.tv_charge_content)
    AppCompatTextView tv_charge_content;
    /**
     * Set from each response's getHaveMore; load-more asks for another page only while it is true.
     */
    private boolean hasMore;
    /**
     * Page the next loadMessages call is for; reset to firstPage on refresh and advanced after a
     * response with more data, e.g. from 1 to 2.
     */
    private int currentPage = 1;
    /**
     * The list handed to the adapter when the adapter is created; null until the first first-page
     * list is shown.
     */
    private ArrayList<MyMessageEntity> messages;
    private HeaderAndFooterAdapter<MyMessageEntity> adapter;
    private View headerView;
    ImageLoader imageLoader;
    private final int firstPage = 1;
    /**
     * Order number from the latest response; empty means the header clicks do nothing, and "0"
     * makes the fixed header show a tip dialog.
     */
    private String orderNo = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_recode;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 that carry data are handled, and a missing is_refresh
        // extra counts as true.
        if (requestCode == 1 && data != null) {
            boolean isRefresh = data.getBooleanExtra("is_refresh", true);
            if (isRefresh) {
                // The load state is reset while currentPage still holds the old page, and only
                // then does paging restart from the first page.
                recyclerview.updateLoadState(false, currentPage);
                currentPage = firstPage;
                mPresenter.loadMessages();
            }
        }
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.my_message);
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        CommonSwipeRefreshLayout.RefreshListener refreshListener = new CommonSwipeRefreshLayout.RefreshListener() {

            @Override
            public void onRefresh() {
                // Same reset as after returning with is_refresh; the empty view's refresh shares
                // this listener.
                recyclerview.updateLoadState(false, currentPage);
                currentPage = firstPage;
                mPresenter.loadMessages();
            }
        };
        swiperefreshLayout.setRefreshListener(refreshListener);
        emptyView.setRefreshListener(refreshListener);
        //加载更多
        recyclerview.setLoadMoreCallBack(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {//还有更多
                    // Pull-to-refresh is disabled while a further page loads so a refresh cannot
                    // run alongside it; finishLoading enables it again.
                    swiperefreshLayout.setEnabled(false);
                    mPresenter.loadMessages();
                } else {
                    // With no more pages, the toast and finishLoading run after 500 ms instead of
                    // immediately.
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(R.string.no_more_data);
                            recyclerview.finishLoading();
                        }
                    }, 500);
                }
            }
        });
        // Inflated without a parent; it becomes an adapter header only when the first page has a
        // time.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.item_my_message_headview, null);
        // throttleFirst drops further clicks within one second of the first, and bindToLifecycle
        // ties the subscription to the activity's lifecycle.
        RxView.clicks(headerView).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!orderNo.equals("")) {
                    Intent intent = new Intent(mActivity, ChargingDetailsActivity.class);
                    intent.putExtra("order_no", orderNo);
                    intent.putExtra("form_type", "from_type_charging_list");
                    intent.putExtra("show_abnormal", true);
                    mSwipeBackHelper.startActivityWithForward(intent);
                }
            }
        });
        RxView.clicks(headMessage_layout).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // An order number of "0" shows a tip dialog whose button has an empty listener,
                // instead of opening the details.
                if (orderNo.equals("0")) {
                    CommonDialog dialog = new CommonDialog(mActivity);
                    dialog.setTitle(getString(R.string.title_tip));
                    dialog.setMessage(getString(R.string.tv_message_header_title));
                    dialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                } else if (!orderNo.equals("")) {
                    Intent intent = new Intent(mActivity, ChargingDetailsActivity.class);
                    intent.putExtra("order_no", orderNo);
                    intent.putExtra("form_type", "from_type_charging_list");
                    intent.putExtra("show_abnormal", true);
                    mSwipeBackHelper.startActivityWithForward(intent);
                }

            }
        });

    }

    @Override
    public void initView() {
        // Without a connection no request is made, and the network-error view with its retry
        // button is shown instead.
        if (NetworkUtils.isConnected()) {
            //加载数据
            swiperefreshLayout.setRefreshing(true);
            mPresenter.loadMessages();
        } else {
            showNetworkError();
        }
    }

    //获取当前的页数
    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    //网络异常
    public void showNetworkError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each retry click; if still offline, only a
                // toast is shown.
                if (NetworkUtils.isConnected()) {
                    emptyView.showLoading();
                    mPresenter.loadMessages();
                } else {
                    ToastUtils.showShort(R.string.network_error_hint);
                }
            }
        });
        emptyView.showNetworkError();
    }

    //没有消息记录情况
    @Override
    public void showNoMessage() {
        // Hides the list so that only the empty view is visible.
        swiperefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmpty(R.mipmap.ic_not_recharge_recoring, R.string.no_message_record);
    }

    @Override
    public void initPresenter() {
        // Builds a subcomponent from a MyMessageModule bound to this activity and injects this
        // activity through it.
        EstateChargingPileApplicationLike.applicationLike.getAppComponent().plus(new MyMessageModule(this)).inject(this);
    }

    //提示服务器出错
    @Override
    public void showToast(String msg) {
        // finishLoading sets the load state to true, so the next call overrides it with false
        // after an error.
        finishLoading();
        recyclerview.updateLoadState(false, currentPage);
        ToastUtils.show(msg);
    }


    //获取上下文
    @Override
    public Context getContext() {
        return mActivity;
    }

    //结束所有加载
    private void finishLoading() {
        recyclerview.cancelLoading();
        emptyView.hide();
        swiperefreshLayout.setEnabled(true);
        swiperefreshLayout.setRefreshing(false);
        // Ends with the load state set to true; showMessages may set it to false afterwards for a
        // short first page.
        recyclerview.updateLoadState(true, currentPage);
    }

    //显示列表界面
    @Override
    public void showMessages(MyMessageListEntity myMessageListEntity) {
        if (myMessageListEntity != null) {
            // orderNo is taken before finishLoading, so the header clicks use the new number even
            // when the method returns early.
            orderNo = myMessageListEntity.getOno();
        }
        finishLoading();

        if (myMessageListEntity != null) {
            hasMore = myMessageListEntity.getHaveMore();//是否有下一页

            ArrayList<MyMessageEntity> pageMessages = myMessageListEntity.getList();

            // A first page with an empty message is an ordinary list: no more pages and no items
            // switches to the empty view and returns without changing currentPage.
            if (currentPage == firstPage && StringUtils.isEmpty(myMessageListEntity.getMessage())) {//第一页 成功
                if (!hasMore && pageMessages.size() == 0) {
                    showNoMessage();
                    return;
                } else {
                    swiperefreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            // A first page with no items but with a message shows the fixed header layout instead
            // of the list, its text indented by leading spaces.
            if (currentPage == firstPage && pageMessages.isEmpty() && !StringUtils.isEmpty(myMessageListEntity.getMessage())) {
                headMessage_layout.setVisibility(View.VISIBLE);
                swiperefreshLayout.setVisibility(View.GONE);
                tv_charge_content.setText("       " + myMessageListEntity.getMessage());
                tvTimeHeader.setText(myMessageListEntity.getTime());
            } else {
                if (currentPage == firstPage) {

                    // The adapter is built only once; later first-page loads clear messages,
                    // refill it and notify the adapter.
                    if (messages == null) {

                        messages = pageMessages;
                        adapter = new HeaderAndFooterAdapter<MyMessageEntity>(R.layout.item_my_message, messages) {
                            @Override
                            public void convert(RcyBaseHolder holder, MyMessageEntity obj, final int position) {

                                ResizableImageView imageView = holder.getView(R.id.iv_default_activity);

                                holder.setText(R.id.tv_message_title, obj.getTitle());

                                imageLoader.loadImage(obj.getPicture(), imageView);
                                imageView.setAdjustViewBounds(true);
                                holder.setOnClickListener(R.id.rl_parent, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The item is looked up by the position captured when the
                                        // row was bound.
                                        MyMessageEntity messageEntity = mData.get(position);
                                        WebViewLauncher.openWebPage(mActivity, mSwipeBackHelper,
                                                messageEntity.getLink(), messageEntity.getTitle(), messageEntity.getShare_title(), messageEntity.getShare_desc(),
                                                messageEntity.getShare_link(), true);
                                    }
                                });
                            }

                        };
                        // The header row is added only when the response has a non-empty time;
                        // otherwise it is hidden and never added.
                        if (myMessageListEntity.getTime() != null && !myMessageListEntity.getTime().equals("")) {
                            ((AppCompatTextView) headerView.findViewById(R.id.tv_time_text)).setText(myMessageListEntity.getTime());
                            ((AppCompatTextView) headerView.findViewById(R.id.tv_charge_content)).setText("       " + myMessageListEntity.getMessage());
                            adapter.addHeaderView(headerView);
                        } else {
                            headerView.setVisibility(View.GONE);
                        }
                        recyclerview.setAdapter(adapter);
                    } else {
                        messages.clear();
                        messages.addAll(pageMessages);
                        adapter.notifyDataSetChanged();
                    }
                    // A first page of fewer than 10 items, e.g. 7, sets the load state to false;
                    // 10 or more leaves it true.
                    if (pageMessages.size() < 10) {
                        recyclerview.updateLoadState(false, currentPage);
                    } else {
                        recyclerview.updateLoadState(true, currentPage);
                    }
                } else {//不是第一页
                    // Later pages are appended to the end; e.g. 10 shown plus 10 new gives
                    // onDataInserted(10, 10).
                    int oldSize = messages.size();
                    int insertSize = pageMessages.size();
                    messages.addAll(pageMessages);
                    recyclerview.onDataInserted(oldSize, insertSize);
                }
            }
            // currentPage advances only when hasMore is true, so a final page leaves it unchanged.
            if (hasMore) {
                currentPage++;
            }
        }
    }

}
