/*
 * Shows toasts with the Utils context. All overloads end in showToast, which drops null messages
 * and shows the toast on the main thread: directly when already on it, otherwise by posting to the
 * main looper. Resource overloads resolve the text first, on the caller's thread.
 */
package com.dratavex.lib_utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 吐司工具：短吐司与长吐司，可在任意线程调用（切到主线程显示）
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        // getString throws Resources.NotFoundException for an unknown id before any toast is made.
        show(Utils.getContext().getString(resId));
    }

    public static void showLong(@StringRes int resId) {
        showLongText(Utils.getContext().getString(resId));
    }

    public static void showLongText(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    // 以下为其他调用处使用的同义名称，均为短吐司

    public static void showShort(@StringRes int resId) {
        show(resId);
    }

    public static void showResource(@StringRes int resId) {
        show(resId);
    }

    public static void showMessage(@StringRes int resId) {
        show(resId);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showText(String message) {
        show(message);
    }

    public static void showSuccess(String message) {
        show(message);
    }

    private static void showToast(final String message, final int duration) {
        // A null message shows nothing.
        if (message == null) {
            return;
        }
        // Toast needs a thread with a looper, so calls from other threads go through the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), message, duration).show();
        } else {
            // A new Handler is made per call, and the toast appears after the main thread's
            // current work finishes.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), message, duration).show();
                }
            });
        }
    }
}
