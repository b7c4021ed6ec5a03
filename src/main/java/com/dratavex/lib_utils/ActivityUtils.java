/*
 * Turns an activity's status bar black by handing the colour to StatusBarUtil.setColor.
 */
package com.dratavex.lib_utils;

import android.app.Activity;
import android.graphics.Color;

/**
 * Activity 工具
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 图片选择等深色页面：状态栏设为黑色
     */
    public static void setBlackStatusBar(Activity activity) {
        // Alpha 0 leaves the black unchanged; on versions before Lollipop setColor changes
        // nothing.
        StatusBarUtil.setColor(activity, Color.BLACK, 0);
    }
}
