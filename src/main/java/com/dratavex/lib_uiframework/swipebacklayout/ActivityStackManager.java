/*
 * Process-wide singleton that, once registered on the Application, keeps every created activity in
 * creation order and removes each one when it is destroyed. The static helpers use this stack to
 * shift the activity under the top one while a swipe-back slides.
 */
package com.dratavex.lib_uiframework.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.Stack;

public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private Stack<Activity> mActivityStack;

    private ActivityStackManager() {
        mActivityStack = new Stack<>();
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove(Object) drops the first match, so the order is kept even when an activity in the
        // middle is destroyed.
        mActivityStack.remove(activity);
    }


    /**
     * 获取上一个Activity
     *
     * @return 上一个Activity，不存在时为 null
     */
    @Nullable
    public Activity getPreviousActivity() {
        Activity previousActivity = null;
        try {
            // Returns the entry second from the top. With A, B, C created in that order it returns
            // B; with one entry or none it returns null.
            previousActivity = mActivityStack.size() > 1 ? mActivityStack.get(mActivityStack.size() - 2) : null;
        } catch (Exception ignored) {
        }
        return previousActivity;
    }

    /**
     * 滑动上一个Activity
     *
     * @param slideOffset 滑动偏移比例
     */
    public static void slidePreviousActivity(float slideOffset) {
        // Any exception inside the try is swallowed, so the slide callback never throws from here.
        try {
            Activity previousActivity = ActivityStackManager.getInstance().getPreviousActivity();
            if (previousActivity != null) {
                View decorView = previousActivity.getWindow().getDecorView();
                // Offset 0 puts the previous page a third of its width to the left, and offset 1
                // restores it. For a width of 1080 this gives -360 at 0, -180 at 0.5 and 0 at 1.
                ViewCompat.setTranslationX(decorView, -(decorView.getMeasuredWidth() / 3f) * (1 - slideOffset));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 重置上一个Activity位移
     */
    public static void resetPreviousActivityTranslation() {
        try {
            Activity previousActivity = ActivityStackManager.getInstance().getPreviousActivity();
            if (previousActivity != null) {
                ViewCompat.setTranslationX(previousActivity.getWindow().getDecorView(), 0);
            }
        } catch (Exception e) {
        }
    }

}
