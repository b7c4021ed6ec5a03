/*
 * Writes to android.util.Log only when the app's ApplicationInfo has FLAG_DEBUGGABLE set. Every
 * level method checks that flag on each call, and the named synonyms forward to d, i or e.
 * One-argument calls log under TAG and two-argument calls under the given tag.
 */
package com.dratavex.lib_utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志工具：仅在可调试（debuggable）构建中输出
 */
public final class Logger {

    /**
     * Tag used by every one-argument method.
     */
    private static final String TAG = "chargingpile";

    private Logger() {
    }

    public static boolean isDebug() {
        try {
            // Utils.getContext throws IllegalStateException before Utils.init runs, so this catch
            // makes logging that early silent instead of crashing.
            return (Utils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void v(String msg) {
        // String.valueOf turns a null message into "null", so Log always receives text.
        if (isDebug()) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isDebug()) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug()) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug()) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug()) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isDebug()) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug()) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug()) Log.e(tag, String.valueOf(msg));
    }

    // 以下为其他调用处使用的同义名称

    public static void log(String msg) {
        // Logs at debug level under TAG, the same as d.
        d(msg);
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void logError(Throwable throwable) {
        // Logs at error level with the stack trace; a throwable without a message prints "null" as
        // its text.
        if (isDebug()) Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
