/*
 * Keeps an activity's layout above the soft keyboard by resizing the first child of the window's
 * content frame. attach builds an instance whose constructor registers a global layout listener.
 * On its first pass the listener records the child's height, and on every pass it calls
 * resizeContent. When the visible window height changes, resizeContent sets the child's layout
 * height to the visible height or back to the recorded one, then requests a new layout.
 */
package com.dratavex.chargingpile.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightAdjuster {

    /**
     * No reference is kept here, because the registered listener holds the instance for as long as
     * the view tree keeps it.
     */
    public static void attach(Activity activity) {
        new KeyboardHeightAdjuster(activity);
    }

    private View contentView;

    private int originalHeight;

    private FrameLayout.LayoutParams contentLayoutParams;

    private boolean firstLayout = true;

    /**
     * API 19 及以上时额外加上的底部偏移
     */
    private int bottomOffset;

    private KeyboardHeightAdjuster(Activity activity) {

        //这里对原始高度进行赋值
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Requires setContentView to have run, since the content frame must already have a child.
        contentView = content.getChildAt(0);
        ViewTreeObserver observer = contentView.getViewTreeObserver();

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    originalHeight = contentView.getHeight();//这里是获取到原来的高度
                    firstLayout = false;
                }
                resizeContent();
            }
        });
        // Assigned after registration but before first use, since the listener only fires on a
        // later layout pass; the cast holds because the child's parent is the content FrameLayout.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int lastVisibleHeight;//这里记录的是上次界面的高度

    private void resizeContent() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {//说明我们的显示高度发生了改变
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDiffrence = rootViewHeight - visibleHeight;

            // A gap over a quarter of the root height counts as an open keyboard. With root 1920
            // and visible 1000 the gap is 920, above 480, so the height becomes 1000; a gap of 70
            // restores the original height.
            if (heightDiffrence > (rootViewHeight / 4)) {//说明这时候打开了键盘就是
                //这里是要求安卓4.4以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = rootViewHeight - heightDiffrence + bottomOffset;
                } else {
                    contentLayoutParams.height = rootViewHeight - heightDiffrence;
                }
            } else {//说明关闭了键盘
                contentLayoutParams.height = originalHeight;
            }
            contentView.requestLayout();

            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        // Fills the rect with the part of the window not covered by system windows such as the
        // keyboard.
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }


}
