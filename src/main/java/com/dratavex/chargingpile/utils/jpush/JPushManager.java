/*
 * Keeps the logged-in user's alias in a process-wide singleton: setAlias stores it after login,
 * getAlias reads it and onLogout clears it to null. All three are synchronized on the instance, so
 * a reader on another thread sees the latest value.
 */
package com.dratavex.chargingpile.utils.jpush;

import android.content.Context;

/**
 * 推送服务的替身：项目中没有推送 SDK，这里只把登录用户的别名（uid）保存在内存中，退出登录时清除。
 */
public class JPushManager {

    private static final JPushManager INSTANCE = new JPushManager();

    private String alias;

    private JPushManager() {
    }

    public static JPushManager getInstance() {
        return INSTANCE;
    }

    /**
     * 登录成功后以 uid 作为推送别名
     */
    public synchronized void setAlias(Context context, String alias) {
        this.alias = alias;
    }

    public synchronized String getAlias() {
        return alias;
    }

    /**
     * 退出登录：清除别名
     */
    public synchronized void onLogout() {
        alias = null;
    }
}
