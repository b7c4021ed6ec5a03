/*
 * Colours the status bar on Lollipop and later. setColor prepares the window flags and sets the
 * colour that calculateStatusColor derives by darkening the given colour with an alpha of black.
 */
package com.dratavex.lib_utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色工具
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 状态栏颜色
     * @param alpha 叠加的黑色透明度，0 为原色，255 为黑色
     */
    public static void setColor(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // setStatusBarColor exists only from Lollipop, so earlier versions keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw the system bar backgrounds and must not have a translucent
            // status bar, or the colour set next has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(calculateStatusColor(color, alpha));
        }
    }

    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        // Alpha 0 returns the colour untouched, including its own alpha.
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled toward black by 1 - alpha/255 and rounded. Red 200 with alpha 128
        // gives 200 * 0.498 = 99.6, which rounds to 100, and alpha 255 gives black.
        float scale = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * scale + 0.5);
        int green = (int) (Color.green(color) * scale + 0.5);
        int blue = (int) (Color.blue(color) * scale + 0.5);
        // Color.rgb makes the result fully opaque and drops the input's alpha.
        return Color.rgb(red, green, blue);
    }
}
