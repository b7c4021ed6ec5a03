// Stand-in for the AMap map SDK's icon (com.amap.api.maps.model.BitmapDescriptor): it keeps the drawable
// resource id it was made from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    /**
     * Only the resource id is kept; AMap's descriptor holds the decoded bitmap.
     */
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
