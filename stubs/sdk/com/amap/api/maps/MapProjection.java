// Part of the AMap map stand-in (not an SDK class): web-mercator projection of coordinates onto the
// map view's pixels, used for drawing and for finding the tapped marker.
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

final class MapProjection {

    private MapProjection() {
    }

    /** Mercator y of a latitude in [0,1] world units (0 at the north edge). */
    static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static PointF toScreen(CameraPosition camera, LatLng point, int width, int height) {
        double size = worldSize(camera.zoom);
        double dx = (point.longitude - camera.target.longitude) / 360.0 * size;
        double dy = (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * size;
        return new PointF((float) (width / 2.0 + dx), (float) (height / 2.0 + dy));
    }
}
