/*
 * Holds the context that every lib_utils helper reads; init must run before any of them, since
 * getContext throws until then.
 */
package com.dratavex.lib_utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 工具库的全局 Context，由 Application 在 onCreate 中调用 init 设置
 */
public final class Utils {

    /**
     * Holds the application context whenever one is available, so this static field does not keep
     * an activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        // Falls back to the given context when getApplicationContext returns null; a later init
        // replaces the stored context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Utils.init(Context) must be called first");
        }
        return sContext;
    }
}
