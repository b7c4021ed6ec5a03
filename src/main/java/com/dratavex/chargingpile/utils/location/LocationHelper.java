/*
 * Builds a high-accuracy AMap location client at construction and registers itself as the client's
 * listener; startLocation and stopLocation only switch the client on and off. Each fix the client
 * reports is checked and passed to the LocationCallback, either as a location or as an error text.
 */
package com.dratavex.chargingpile.utils.location;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位封装：高精度模式、每 2 秒定位一次，成功的结果交给 onLocationChanged，失败交给 onLocationError
 */
public class LocationHelper implements AMapLocationListener {

    private final AMapLocationClient locationClient;
    private final LocationCallback callback;

    public LocationHelper(Activity activity, LocationCallback callback) {
        this.callback = callback;
        // The application context is used so the long-lived client does not hold on to the
        // Activity.
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Without a callback every result, including failures, is dropped silently.
        if (callback == null) {
            return;
        }
        if (location == null) {
            callback.onLocationError("定位失败");
        } else if (location.getErrorCode() != 0) {
            // A non-zero error code counts as a failure even though a location object arrived; the
            // code and the SDK's error info are appended to the message.
            callback.onLocationError("定位失败 " + location.getErrorCode() + ": " + location.getErrorInfo());
        } else {
            callback.onLocationChanged(location);
        }
    }
}
