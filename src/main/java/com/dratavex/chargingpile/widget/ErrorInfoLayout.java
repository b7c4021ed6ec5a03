/*
 * Shows one of three placeholder states over a screen: a loading animation, an empty hint with an
 * icon and text, or a network error with a refresh button. These sit inside a swipe-refresh
 * container that ButterKnife binds after the layout is inflated. Each state view comes from a
 * ViewStub that is inflated the first time its show method runs; later calls only toggle its
 * visibility. Every show method hides the other two states, makes the whole layout visible and
 * ends any running swipe refresh. hide() stops the animation and hides the layout as a whole,
 * leaving each state view's own visibility as it was.
 */
package com.dratavex.chargingpile.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavex.chargingpile.R;

public class ErrorInfoLayout extends LinearLayout {

    @BindView(R.id.swiperefresh_layout)
    CommonSwipeRefreshLayout swiperefreshLayout;
    /**
     * Each state view stays null until its stub is first inflated; the hide methods use that null
     * to skip states never shown.
     */
    private View loadingView;
    public View emptyView;
    private View networkErrorView;
    private AnimationDrawable loadingAnimation;
    /**
     * Applied to the refresh button only while showNetworkError runs, so a listener set while the
     * error state is already showing reaches the button on the next call.
     */
    public View.OnClickListener buttonClickListener;

    public ErrorInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    public ErrorInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this layout must come before binding, because the binding looks up the
        // swipe-refresh view among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_error_info, this);
        ButterKnife.bind(this);
    }

    public void showEmpty(@DrawableRes int resId, int strId) {
        if (emptyView == null) {
            // A ViewStub can be inflated only once and leaves the hierarchy when it is, so the
            // inflated view is cached and later calls change its visibility instead of looking the
            // stub up again.
            emptyView = ((ViewStub) findViewById(R.id.layout_empty)).inflate();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The other states are hidden on the first show too, so only one state is visible.
        hideLoading();
        hideNetworkError();
        AppCompatTextView tvEmptyHint = emptyView.findViewById(R.id.tv_empty_hint);
        // resId is drawn above the hint text, and passing 0 puts no drawable there; strId is read
        // as a string resource id.
        tvEmptyHint.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        tvEmptyHint.setText(strId);
        setVisibility(View.VISIBLE);//显示控件
        // Ending a pull-to-refresh here keeps its spinner from running on while a placeholder
        // state is shown.
        if (null != swiperefreshLayout && swiperefreshLayout.isRefreshing()) {
            swiperefreshLayout.setRefreshing(false);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = ((ViewStub) findViewById(R.id.layout_loading)).inflate();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        hideNetworkError();
        hideEmpty();
        if (loadingAnimation == null) {
            AppCompatImageView loadingIcon = loadingView.findViewById(R.id.iv_loading);
            // The icon's background must be an AnimationDrawable; it is fetched once and reused on
            // later shows.
            loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        } else {
            loadingAnimation.start();
        }
        loadingAnimation.start();
        setVisibility(View.VISIBLE);//显示控件
        if (null != swiperefreshLayout && swiperefreshLayout.isRefreshing()) {
            swiperefreshLayout.setRefreshing(false);
        }
    }

    public void showNetworkError() {
        if (networkErrorView == null) {
            networkErrorView = ((ViewStub) findViewById(R.id.layout_network_error)).inflate();
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
        hideEmpty();
        hideLoading();
        if (buttonClickListener != null) {
            networkErrorView.findViewById(R.id.bt_refresh).setOnClickListener(buttonClickListener);
        }
        setVisibility(View.VISIBLE);//显示控件
        if (null != swiperefreshLayout && swiperefreshLayout.isRefreshing()) {
            swiperefreshLayout.setRefreshing(false);
        }
    }

    public void setButtonClickListener(OnClickListener listener) {
        buttonClickListener = listener;
    }

    public void setRefreshListener(CommonSwipeRefreshLayout.RefreshListener refreshListener) {
        // Works only after the constructor's binding has set swiperefreshLayout.
        swiperefreshLayout.setRefreshListener(refreshListener);
    }

    public CommonSwipeRefreshLayout getSwiperefreshLayout() {
        return swiperefreshLayout;
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void hideNetworkError() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
    }

    public void hide() {
        // Rewinding to the first frame makes the next showLoading play the animation from its
        // beginning.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation.selectDrawable(0);
        }
        setVisibility(View.GONE);
    }
}
