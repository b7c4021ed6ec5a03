// Stand-in for the AMap location SDK's client options (com.amap.api.location.AMapLocationClientOption):
// the location mode and the interval between fixes.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Package-private in this stub, while the SDK's option makes getInterval public.
     */
    long getInterval() {
        return interval;
    }
}
