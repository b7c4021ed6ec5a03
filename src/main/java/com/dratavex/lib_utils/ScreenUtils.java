/*
 * Gives the display size in pixels from the resources of the context set in Utils, read fresh on
 * each call.
 */
package com.dratavex.lib_utils;

import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * @return {宽, 高}，单位像素
     */
    public static int[] getScreenSize() {
        // A new array is built on each call, so callers may keep or change it.
        DisplayMetrics metrics = Utils.getContext().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
