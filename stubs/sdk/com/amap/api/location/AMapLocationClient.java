// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient): on
// startLocation it reports the Android LocationManager's last known fix (GPS, then network) to the
// listener on the main thread, or an AMapLocation carrying an error code and text when there is none;
// it repeats at the option's interval until stopLocation. lastKnownFix is shared with the map's
// my-location (AMap).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** No permission to read the location. */
    static final int ERROR_NO_PERMISSION = 12;
    /** The device has no fix to give. */
    static final int ERROR_NO_FIX = 4;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = locate();
            handler.postDelayed(this, Math.max(1000, option.getInterval()));
            if (listener != null) listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locateTask);
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    /**
     * The LocationManager's last known fix, GPS first, then network; null when there is none.
     * Throws SecurityException without the location permission.
     */
    public static Location lastKnownFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return fix;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Only the system's last known fix is read, GPS first and then network, and no new positioning
     * is ever started; the SDK's client works out fresh fixes itself from its own locating.
     */
    private AMapLocation locate() {
        Location fix;
        try {
            fix = lastKnownFix(context);
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(ERROR_NO_PERMISSION);
            error.setErrorInfo("缺少定位权限");
            return error;
        }
        if (fix == null) {
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(ERROR_NO_FIX);
            error.setErrorInfo("暂时无法获取定位结果");
            return error;
        }
        AMapLocation location = new AMapLocation(fix);
        location.setErrorCode(0);
        location.setErrorInfo("success");
        return location;
    }
}
