/*
 * Builds PreferenceStore objects over one private preferences file named by PREFERENCES_NAME. The
 * three entry points return equivalent stores, so a value written through one can be read through
 * the others.
 */
package com.dratavex.lib_utils;

import android.content.Context;

/**
 * 应用的偏好存储入口。getInstance / getStore / getPreferences 读写同一个存储
 */
public final class SpUtils {

    private static final String PREFERENCES_NAME = "chargingpile_preferences";

    private SpUtils() {
    }

    /**
     * Each call makes a new wrapper; Utils.init must have run first, or getContext throws
     * IllegalStateException.
     */
    public static PreferenceStore getInstance() {
        // Context.getSharedPreferences 自身按名称缓存，同名得到同一个 SharedPreferences
        return new PreferenceStore(Utils.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public static PreferenceStore getStore() {
        return getInstance();
    }

    public static PreferenceStore getPreferences() {
        return getInstance();
    }
}
