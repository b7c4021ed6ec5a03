/*
 * Base screen that wires together swipe-back navigation, Umeng session tracking and toolbar/status
 * bar setup in a fixed creation order. The swipe-back helper is built before super.onCreate. The
 * layout from getLayoutId is then set and bound with ButterKnife, and initView and initData run in
 * that order. The activity is its own SwipeBackCallback. A completed swipe and the back key both
 * end it through SwipeBackHelper, each with its own exit animation.
 */
package com.dratavex.lib_uiframework.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.lib_uiframework.R;
import com.dratavex.lib_uiframework.swipebacklayout.SwipeBackHelper;
import com.dratavex.lib_utils.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends RxAppCompatActivity implements SwipeBackHelper.SwipeBackCallback {
    /**
     * 侧滑控制器
     */
    protected SwipeBackHelper mSwipeBackHelper;
    protected Activity mActivity;

    /**
     * Returning 0 skips setContentView and ButterKnife binding, so initView then works without an
     * inflated or bound layout.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initSwipeBack();
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        // Set after binding but before initView and initData. setupToolbar uses it to resolve
        // colors.
        mActivity = this;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so Umeng times the session between resume
        // and pause.
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        clearSubscriptions();
        super.onDestroy();
    }

    public boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Runs before super.onCreate. SwipeBackHelper asks isSwipeBackEnabled in its constructor, and
     * when that is false every setter below does nothing.
     */
    protected void initSwipeBack() {
        mSwipeBackHelper = new SwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);//设置是否可滑动返回
        mSwipeBackHelper.setOnlyTrackingLeftEdge(false);//设置是否只可滑动返回的触点是在左边缘
        mSwipeBackHelper.setWeChatStyle(true);//设置Activity是否像微信那样滑动返回
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);//设置滑动返回Activity的阴影
        mSwipeBackHelper.setNeedShowShadow(true);//设置是否显示阴影
        mSwipeBackHelper.setShadowAlphaGradient(true);//设置滑动返回过程中阴影透明度是否渐变
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);//设置触发释放后自动滑动返回的阈值
    }

    /**
     * Read once when the helper is built and again on every back press. A subclass returning false
     * gets no swipe layout and the system default back behaviour.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onSlide(float slideOffset) {
    }

    /**
     * Reached through the helper's panel listener once the slide panel opens. The activity then
     * finishes with the swipe-back animation.
     */
    @Override
    public void onSwipeBackPanelOpened() {
        mSwipeBackHelper.finishWithSwipeBack();
    }

    @Override
    public void onSwipeBackPanelClosed() {
    }

    @Override
    public void onBackPressed() {
        // 不可滑动返回时走系统默认返回
        if (!isSwipeBackEnabled()) {
            super.onBackPressed();
            return;
        }
        // 否则以后退动画结束当前 Activity
        if (!mSwipeBackHelper.isSliding()) {
            mSwipeBackHelper.finishWithBackward();
            return;
        }

    }

    /**
     * 取消订阅
     */
    public void clearSubscriptions() {
        if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
            mSubscriptions.unsubscribe();
        }
    }

    private CompositeSubscription mSubscriptions;

    protected Toolbar initToolbar(int titleRes, boolean hasHome) {
        return setupToolbar(getString(titleRes), android.R.color.black);
    }

    /**
     * 以字符串资源为标题初始化 Toolbar
     */
    protected Toolbar initToolbarWithTitleRes(int titleRes) {
        return setupToolbar(getString(titleRes), android.R.color.black);
    }


    /**
     * 初始化 Toolbar
     *
     * @param title 标题
     */
    protected Toolbar initToolbarWithTitle(String title) {
        return setupToolbar(title, android.R.color.black);
    }

    /**
     * colorRes is a color resource id, not a color value. It colors both the status
     * bar and the toolbar.
     */
    protected Toolbar setupToolbar(String title, int colorRes) {
        // The same color resource id is resolved twice with ContextCompat.getColor: once for the
        // status bar (alpha 0) and once for the toolbar background.
        setStatusBarColor(ContextCompat.getColor(mActivity, colorRes));
        Toolbar toolbar = findViewOf(R.id.toolbar);
        // A layout with no view of id toolbar gets no action bar, and the method then returns
        // null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            //去掉默认的标题
            getSupportActionBar().setTitle("");
            toolbar.setBackgroundColor(ContextCompat.getColor(mActivity, colorRes));
        }
        AppCompatTextView textView = findViewOf(R.id.toolbar_title);
        if (textView != null) {
            textView.setText(title);
        }
        return toolbar;
    }

    /**
     * 设置状态栏颜色，透明度为 0
     *
     * @param statusColor 状态栏颜色
     */
    protected void setStatusBarColor(@ColorInt int statusColor) {
        setStatusBarColorWithAlpha(statusColor, 0);
    }

    /***
     * 应用状态栏的颜色
     *
     * @param statusColor 状态栏颜色
     * @param alpha 透明度
     */
    public void setStatusBarColorWithAlpha(@ColorInt int statusColor, @IntRange(from = 0, to = 255) int alpha) {
        StatusBarUtil.setColor(this, statusColor, alpha);
    }

    /**
     * ActionBar Home键位
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The home/up button is routed to onBackPressed, so it finishes with the same
            // animation as the back key.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    protected <T extends View> T findViewOf(int resId) {
        return findViewById(resId);
    }

}
