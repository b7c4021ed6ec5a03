/*
 * Converts dp values to whole pixels with the display density of the context set in Utils.
 */
package com.dratavex.lib_utils;

/**
 * 尺寸换算工具
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dpValue) {
        float density = Utils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the value: 10 dp at density 2.75 is 27.5, which gives
        // 28 px.
        return (int) (dpValue * density + 0.5f);
    }
}
