/*
 * Wraps a BGASwipeBackLayout attached to one activity and offers start/finish helpers that play
 * forward, backward or swipe-back animations. The layout is created only if the callback reports
 * swipe-back enabled at construction. Without it, the fluent setters do nothing and isSliding
 * returns false. Slide, open and close events from the layout are forwarded to the
 * SwipeBackCallback. Each start or finish helper calls SwipeBackUtil.prepareTransition first, then
 * starts or finishes, then calls overridePendingTransition.
 */
package com.dratavex.lib_uiframework.swipebacklayout;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.view.View;

import com.dratavex.lib_uiframework.R;

/**
 * Activity 滑动返回控制以及切换动画
 */
public class SwipeBackHelper {

    private Activity mActivity;
    private BGASwipeBackLayout mSwipeBackLayout;
    private SwipeBackCallback mCallback;

    public SwipeBackHelper(Activity activity, SwipeBackCallback callback) {
        mActivity = activity;
        this.mCallback = callback;
        initSwipeBackLayout();
    }

    /**
     * 初始化侧滑布局
     */
    private void initSwipeBackLayout() {
        // Decided once. Nothing else creates the layout, so enabling swipe-back later has no
        // effect.
        if (mCallback.isSwipeBackEnabled()) {
            mSwipeBackLayout = new BGASwipeBackLayout(mActivity);
            mSwipeBackLayout.attachToActivity(mActivity);
            mSwipeBackLayout.setPanelSlideListener(new BGASwipeBackLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    // Whenever the offset is below 0.03 (for instance 0.01 at the very start of a
                    // drag), prepareTransition runs. It may run on several consecutive slide
                    // events.
                    if (slideOffset < 0.03) {
                        SwipeBackUtil.prepareTransition(mActivity);
                    }
                    // Called on every slide event with the current offset, after the 0.03 check.
                    mCallback.onSlide(slideOffset);
                }

                @Override
                public void onPanelOpened(View panel) {
                    // BaseActivity finishes itself here with the swipe-back animation.
                    mCallback.onSwipeBackPanelOpened();
                }

                @Override
                public void onPanelClosed(View panel) {
                    mCallback.onSwipeBackPanelClosed();
                }
            });
        }
    }

    /**
     * 设置当前Activity是否可滑动返回
     */
    public SwipeBackHelper setSwipeBackEnable(boolean isSwipeBackEnable) {
        // The layout is null when swipe-back was off at construction. Every setter shares this
        // guard and returns this for chaining.
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setSwipeBackEnable(isSwipeBackEnable);
        }
        return this;
    }

    /**
     * 设置是否只可滑动返回的触点是在左边缘
     */
    public SwipeBackHelper setOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setIsOnlyTrackingLeftEdge(isOnlyTrackingLeftEdge);
        }
        return this;
    }

    /**
     * 设置Activity是否像微信那样滑动返回
     */
    public SwipeBackHelper setWeChatStyle(boolean isWeChatStyle) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setIsWeChatStyle(isWeChatStyle);
        }
        return this;
    }

    /**
     * 设置滑动返回Activity的阴影
     */
    public SwipeBackHelper setShadowResId(@DrawableRes int shadowResId) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setShadowResId(shadowResId);
        }
        return this;
    }

    /**
     * 设置是否需要显示阴影
     */
    public SwipeBackHelper setNeedShowShadow(boolean isNeedShowShadow) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setIsNeedShowShadow(isNeedShowShadow);
        }
        return this;
    }

    /**
     * 设置滑动返回过程中阴影透明度是否渐变
     */
    public SwipeBackHelper setShadowAlphaGradient(boolean isShadowAlphaGradient) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setIsShadowAlphaGradient(isShadowAlphaGradient);
        }
        return this;
    }

    /**
     * 设置触发释放后自动滑动返回的阈值
     */
    public SwipeBackHelper setSwipeBackThreshold(@FloatRange(from = 0.0, to = 1.0) float swipeBackThreshold) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setSwipeBackThreshold(swipeBackThreshold);
        }
        return this;
    }

    // 滑动返回布局未创建时返回 false
    public boolean isSliding() {
        // Without a layout nothing can slide, which lets BaseActivity.onBackPressed finish with
        // the backward animation.
        return mSwipeBackLayout != null ? mSwipeBackLayout.isSliding() : false;
    }


    /**
     * 执行前进动画
     */
    public void applyForwardTransition() {
        applyForwardTransition(mActivity);
    }

    /**
     * 执行Activity后退动画
     */
    public void applyBackwardTransition() {
        applyBackwardTransition(mActivity);
    }

    /**
     * 执行滑动返回Activity动画
     */
    public void applySwipeBackTransition() {
        applySwipeBackTransition(mActivity);
    }


    /*****************************************************
     * [前进、后退、滑动返回] 三种 Activity 切换 transition 效果
     *****************************************************/

    public static void applyForwardTransition(Activity act) {
        // overridePendingTransition only takes effect right after startActivity or finish, which
        // is why the helpers below call these last.
        act.overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    public static void applyBackwardTransition(Activity act) {
        act.overridePendingTransition(R.anim.bga_sbl_activity_backward_enter, R.anim.bga_sbl_activity_backward_exit);
    }


    public static void applySwipeBackTransition(Activity act) {
        act.overridePendingTransition(R.anim.bga_sbl_activity_swipeback_enter, R.anim.bga_sbl_activity_swipeback_exit);
    }

    /*****************************************************
     * [前进、后退] 两种方式，开启 Activity 的简单封装
     *****************************************************/

    /**
     * 采用 [前进] 方式 开启 Activity 并结束当前 Activity
     *
     * @param targetActClass 目标 Activity class
     */
    public void startActivityWithForwardAndFinish(Class<?> targetActClass) {
        startActivityWithForward(targetActClass);
        mActivity.finish();
    }

    /**
     * 采用 [前进] 方式 开启 Activity
     *
     * @param targetActClass 目标 Activity class
     */
    public void startActivityWithForward(Class<?> targetActClass) {
        SwipeBackUtil.prepareTransition(mActivity);
        // Builds an explicit Intent aimed at targetActClass.
        mActivity.startActivity(new Intent(mActivity, targetActClass));
        applyForwardTransition();
    }

    /**
     * 采用 [前进] 方式 开启 Activity
     *
     * @param targetActClass 目标 Activity class
     * @param requestCode    请求码
     */
    public void startActivityForResult(Class<?> targetActClass, int requestCode) {
        // Builds an explicit Intent and delegates, so it gets the same prepare step and forward
        // animation.
        startActivityForResult(new Intent(mActivity, targetActClass), requestCode);
    }

    /**
     * 采用 [前进] 方式 开启 Activity 并结束当前 Activity
     *
     * @param intent 目标 Activity Intent
     */
    public void startActivityWithForwardAndFinish(Intent intent) {
        startActivityWithForward(intent);
        mActivity.finish();
    }

    /**
     * 采用 [前进] 方式 开启 Activity
     *
     * @param intent 目标 Activity Intent
     */
    public void startActivityWithForward(Intent intent) {
        // Same sequence as the class-based form, but the caller can put extras and flags in the
        // Intent.
        SwipeBackUtil.prepareTransition(mActivity);
        mActivity.startActivity(intent);
        applyForwardTransition();
    }

    /**
     * 采用 [前进] 方式 开启 Activity
     *
     * @param intent      目标 Activity Intent
     * @param requestCode 请求码
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        // The result comes back to mActivity's onActivityResult with this requestCode.
        SwipeBackUtil.prepareTransition(mActivity);
        mActivity.startActivityForResult(intent, requestCode);
        applyForwardTransition();
    }

    /**
     * 采用 [后退] 方式 结束 Activity
     */
    public void finishWithBackward() {
        // Used by BaseActivity.onBackPressed and, through it, by the toolbar home button.
        SwipeBackUtil.prepareTransition(mActivity);
        mActivity.finish();
        applyBackwardTransition();
    }

    /**
     * 采用 [滑动返回] 方式 结束 Activity
     */
    public void finishWithSwipeBack() {
        // Used by BaseActivity.onSwipeBackPanelOpened after the slide panel reports opened.
        SwipeBackUtil.prepareTransition(mActivity);
        mActivity.finish();
        applySwipeBackTransition();
    }

    /**
     * 采用 [后退] 方式 开启并结束 Activity
     *
     * @param targetActClass 目标 Activity class
     */
    public void startActivityWithBackwardAndFinish(Class<?> targetActClass) {
        // The animation follows the chosen direction, not whether a new activity starts: a new one
        // starts here, yet the backward pair is played.
        SwipeBackUtil.prepareTransition(mActivity);
        mActivity.startActivity(new Intent(mActivity, targetActClass));
        mActivity.finish();
        applyBackwardTransition();
    }

    /**
     * 采用 [后退] 方式 开启并结束 Activity
     *
     * @param intent 目标 Activity intent
     */
    public void startActivityWithBackwardAndFinish(Intent intent) {
        SwipeBackUtil.prepareTransition(mActivity);
        mActivity.startActivity(intent);
        mActivity.finish();
        applyBackwardTransition();
    }

    /**
     * 滑动返回回调接口
     */
    public interface SwipeBackCallback {
        /**
         * Queried once in the SwipeBackHelper constructor to decide whether the swipe layout
         * exists at all.
         */
        boolean isSwipeBackEnabled();

        void onSlide(float slideOffset);

        void onSwipeBackPanelClosed();

        void onSwipeBackPanelOpened();

    }


}
