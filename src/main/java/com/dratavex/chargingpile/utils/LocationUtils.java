/*
 * Checks whether the device can supply a location and sends the user to the system location
 * settings when it cannot. Callers pass a request code to openLocationSettings and recheck
 * isLocationEnabled when that code comes back in onActivityResult.
 */
package com.dratavex.chargingpile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtils {
    /**
     * 判断系统定位功能是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True when either provider is on, so network-only location counts as enabled; false only
        // when both are off.
        return gps || network;
    }

    /**
     * 打开系统的定位服务
     *
     * @param activity
     */
    public static final void openLocationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }
}
