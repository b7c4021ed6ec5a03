/*
 * Wraps one SharedPreferences with typed getters and setters. Each put opens its own editor and
 * calls apply, so the new value can be read at once while the disk write happens in the
 * background.
 */
package com.dratavex.lib_utils;

import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写封装；SpUtils 的三个入口都读写同一个 SharedPreferences
 */
public class PreferenceStore {

    /**
     * Every read and write of this store goes to this one preferences file.
     */
    private final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key) {
        // A missing key reads as null here, as false in getBoolean(key) and as 0 in getLong(key).
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void put(String key, String value) {
        // apply reports no failure, and consecutive puts are separate edits rather than one atomic
        // batch.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Removes every key in the file, which every store made by SpUtils shares.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
