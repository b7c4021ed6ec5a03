package com.dratavex.chargingpile.utils.location;

import com.amap.api.location.AMapLocation;

/**
 * <br> ClassName:   LocationCallback
 * <br> Description: 位置回调
 */
public interface LocationCallback {

    /**
     * Reports a failed location attempt as a message string.
     */
    void onLocationError(String errorMsg);

    void onLocationChanged(AMapLocation aMapLocation);
}
