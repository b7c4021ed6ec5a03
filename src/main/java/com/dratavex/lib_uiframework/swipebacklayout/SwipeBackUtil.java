/*
 * Closes the soft keyboard before a screen switch or swipe-back, using the window token of the
 * focused view or, when nothing has focus, of the decor view.
 */
package com.dratavex.lib_uiframework.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 切换、滑动返回前的准备工作：关闭软键盘
 */
public class SwipeBackUtil {

    private SwipeBackUtil() {
    }

    public static void prepareTransition(Activity activity) {
        View view = activity.getCurrentFocus();
        // Every attached view in a window shares that window's token, so the decor view serves
        // when no view holds focus.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
