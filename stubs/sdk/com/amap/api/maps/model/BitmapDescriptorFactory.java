// Stand-in for the AMap map SDK's icon factory (com.amap.api.maps.model.BitmapDescriptorFactory).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Nothing is decoded here; AMap loads the resource's bitmap.
        return new BitmapDescriptor(resourceId);
    }
}
