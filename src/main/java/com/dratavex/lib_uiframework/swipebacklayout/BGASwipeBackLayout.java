/*
 * Wraps an Activity's content in a FrameLayout and lets a ViewDragHelper move that content
 * sideways. Touch events are recorded for their start and latest points, then passed to the
 * helper. DragCallback decides when a drag may start, clamps it to between 0 and the width, and
 * turns each position into a slide offset for the listener, the shadow and the previous Activity.
 * On release it settles fully open or fully closed, and when the helper comes to rest,
 * onPanelOpened or onPanelClosed is called.
 */
package com.dratavex.lib_uiframework.swipebacklayout;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 滑动返回布局：包住 Activity 的内容，向右横向拖动时内容随手指滑动，
 * 超过阈值（或快速向右滑）松手后滑出并回调 onPanelOpened，由调用方结束 Activity；否则滑回原位。
 * 微信风格时通过 ActivityStackManager 让上一个 Activity 跟随位移。
 */
public class BGASwipeBackLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private View mContentView;
    private PanelSlideListener mPanelSlideListener;

    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private boolean mIsWeChatStyle = true;
    private Drawable mShadowDrawable;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;
    /**
     * Fraction of the width that a slow release must pass for the panel to open.
     */
    private float mSwipeBackThreshold = 0.3f;

    /**
     * mSlideOffset is the content's left edge as a fraction of the layout width: 0 when closed and
     * 1 when slid fully out. mContentLeft is the same edge in pixels.
     */
    private float mSlideOffset;
    private int mContentLeft;
    /**
     * Start and latest touch points, written by recordTouch and read by tryCaptureView.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    public BGASwipeBackLayout(Activity activity) {
        super(activity);
        // Sensitivity 1.0 keeps ViewDragHelper's normal touch slop; only the left edge is reported
        // as an edge touch.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把 Activity 的 DecorView 的内容移到本布局中，再把本布局放回 DecorView
     */
    public void attachToActivity(Activity activity) {
        // The decor view's first child is taken as the content and moved into this layout; this
        // layout then takes its place as a full-size child of the decor view. Until this runs,
        // mContentView is null and all touches pass through.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View content = decorView.getChildAt(0);
        decorView.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentView = content;
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPanelSlideListener(PanelSlideListener panelSlideListener) {
        mPanelSlideListener = panelSlideListener;
    }

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
    }

    public void setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
    }

    public void setIsWeChatStyle(boolean isWeChatStyle) {
        mIsWeChatStyle = isWeChatStyle;
    }

    public void setShadowResId(@DrawableRes int shadowResId) {
        mShadowDrawable = ContextCompat.getDrawable(getContext(), shadowResId);
        invalidate();
    }

    public void setIsNeedShowShadow(boolean isNeedShowShadow) {
        mIsNeedShowShadow = isNeedShowShadow;
    }

    public void setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        mIsShadowAlphaGradient = isShadowAlphaGradient;
    }

    public void setSwipeBackThreshold(float swipeBackThreshold) {
        mSwipeBackThreshold = swipeBackThreshold;
    }

    /**
     * 是否正在滑动（拖动中或松手后的自动滑动中）
     */
    public boolean isSliding() {
        // True both while dragging and while settling, so it stays true during the animation after
        // release.
        return mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swipe-back is disabled, or before attachToActivity, events are handled as in a
        // plain FrameLayout.
        if (!mSwipeBackEnable || mContentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // The touch points are stored before the helper sees the event, because tryCaptureView
        // reads them during that same call.
        recordTouch(ev);
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeBackEnable || mContentView == null) {
            return super.onTouchEvent(ev);
        }
        recordTouch(ev);
        mDragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here once a drag has been
        // intercepted.
        return true;
    }

    private void recordTouch(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        mLastX = ev.getX();
        mLastY = ev.getY();
    }

    @Override
    public void computeScroll() {
        // Each frame of the settle animation moves the content one step and requests another frame
        // until the helper reports that it has finished.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局时保持内容当前的滑动位置
        if (mContentView != null && mContentLeft != 0) {
            // A layout pass puts the content back at left 0; this moves it back to the stored drag
            // position, so a relayout during a drag does not make it jump.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The shadow is drawn only for the content view, and only while it is moved to the right.
        if (mIsNeedShowShadow && mShadowDrawable != null && child == mContentView && mSlideOffset > 0) {
            int shadowWidth = mShadowDrawable.getIntrinsicWidth();
            if (shadowWidth <= 0) {
                // Falls back to 10dp when the drawable has no width of its own.
                shadowWidth = (int) (10 * getResources().getDisplayMetrics().density);
            }
            int right = child.getLeft();
            mShadowDrawable.setBounds(right - shadowWidth, child.getTop(), right, child.getBottom());
            // With the gradient on, alpha falls as the panel opens: an offset of 0.4 gives 255 *
            // 0.6 = 153.
            mShadowDrawable.setAlpha(mIsShadowAlphaGradient ? (int) (255 * (1 - mSlideOffset)) : 255);
            mShadowDrawable.draw(canvas);
        }
        return result;
    }

    /**
     * (x, y) 为 view 父布局中的坐标
     */
    private static boolean canScrollLeft(View view, int x, int y) {
        // A view that is not visible, or not under the point, cannot take the gesture.
        if (view.getVisibility() != VISIBLE || x < view.getLeft() || x >= view.getRight()
                || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.canScrollHorizontally(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The point is moved into the group's own coordinates, including its scroll, before
            // the children are tested. Children are checked from last to first, which is the order
            // they are drawn on top.
            int childX = x - view.getLeft() + view.getScrollX();
            int childY = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollLeft(group.getChildAt(i), childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (!mSwipeBackEnable || child != mContentView) {
                return false;
            }
            // With edge-only tracking, a touch that did not start at the left edge never starts a
            // swipe.
            if (mIsOnlyTrackingLeftEdge && !mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId)) {
                return false;
            }
            // 只接管向右、以横向为主的拖动；触点下的子 View 还能向左滚动时（如横向列表）交给它
            return mLastX - mDownX > Math.abs(mLastY - mDownY)
                    && !canScrollLeft(mContentView, (int) mDownX, (int) mDownY);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // ViewDragHelper counts a horizontal move as passing the touch slop only when this
            // range is positive, so returning 0 while disabled stops any drag from starting.
            return mSwipeBackEnable ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content cannot move left of its home position or further right than one full
            // width.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // Example: a width of 1080 and a left of 324 give an offset of 0.3.
            mSlideOffset = getWidth() > 0 ? (float) left / getWidth() : 0;
            if (mIsWeChatStyle) {
                ActivityStackManager.slidePreviousActivity(mSlideOffset);
            }
            if (mPanelSlideListener != null) {
                mPanelSlideListener.onPanelSlide(changedView, mSlideOffset);
            }
            // Redraws so the shadow follows the new offset.
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling faster than the helper's minimum velocity always opens. Otherwise
            // the panel opens only if it is not moving left and has passed the threshold. With the
            // default 0.3, offset 0.35 with xvel 0 opens, and offset 0.35 with xvel -50 closes.
            boolean open = xvel > mDragHelper.getMinVelocity() || (xvel >= 0 && mSlideOffset > mSwipeBackThreshold);
            // The top is kept so that only horizontal motion is animated; computeScroll drives the
            // animation frames.
            mDragHelper.settleCapturedViewAt(open ? getWidth() : 0, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only the moment the helper comes to rest matters here.
            if (state != ViewDragHelper.STATE_IDLE || mContentView == null) {
                return;
            }
            // When the content is fully slid out, the listener is told so it can close the
            // Activity.
            if (mContentLeft >= getWidth() && getWidth() > 0) {
                if (mPanelSlideListener != null) {
                    mPanelSlideListener.onPanelOpened(mContentView);
                }
            } else if (mContentLeft == 0) {
                // When the content is back in place, any shift applied to the previous Activity is
                // undone.
                if (mIsWeChatStyle) {
                    ActivityStackManager.resetPreviousActivityTranslation();
                }
                if (mPanelSlideListener != null) {
                    mPanelSlideListener.onPanelClosed(mContentView);
                }
            }
        }
    }

    /**
     * 滑动监听
     */
    public interface PanelSlideListener {
        /**
         * Called on every move with the offset, from 0 to 1.
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }
}
