/*
 * Reports whether any network is connected, asking the ConnectivityManager obtained from the Utils
 * context.
 */
package com.dratavex.lib_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service the answer is false.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network and one that is still connecting both count as not connected.
        return info != null && info.isConnected();
    }
}
