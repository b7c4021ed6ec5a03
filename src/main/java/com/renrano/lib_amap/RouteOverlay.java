/*
 * Tracks the map objects a route overlay has drawn so they can be removed together. Subclasses set
 * mAMap, startPoint and endPoint, build PolylineOptions and pass them to addPolylineToMap, which
 * records each Polyline the map returns. removeFromMap then removes the start and end markers and
 * every recorded marker and polyline, and recycles any bitmaps held. zoomToRoute animates the
 * camera to a box around sampled step points plus both endpoints, and the colour and width getters
 * can be overridden to restyle lines.
 */
package com.renrano.lib_amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.route.RidePath;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    private Bitmap startBitmap, endBitmap, wayBitmap;
    private Bitmap nodeBitmap;
    private Bitmap turnBitmap;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected List<Marker> markers = new ArrayList<Marker>();

    protected Marker startMarker;

    protected Marker endMarker;
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected boolean visible = true;
    private Context mContext;

    public RouteOverlay(Context context) {
        mContext = context;
    }

    /**
     * Null start or end markers are skipped; the markers and polylines lists keep their entries
     * after removal.
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        recycleBitmaps();
    }

    protected void addPolylineToMap(PolylineOptions polylineOptions) {
        if (polylineOptions != null) {
            Polyline polyline = mAMap.addPolyline(polylineOptions);
            // A null result is not recorded, so only lines that were actually added are later
            // removed.
            if (polyline != null) {
                polylines.add(polyline);
            }
        }
    }

    /**
     * Each bitmap is nulled after recycling so a later call skips it instead of recycling it
     * twice.
     */
    private void recycleBitmaps() {
        if (startBitmap != null) {
            startBitmap.recycle();
            startBitmap = null;
        }
        if (endBitmap != null) {
            endBitmap.recycle();
            endBitmap = null;
        }
        if (wayBitmap != null) {
            wayBitmap.recycle();
            wayBitmap = null;
        }

        if (nodeBitmap != null) {
            nodeBitmap.recycle();
            nodeBitmap = null;
        }
        if (turnBitmap != null) {
            turnBitmap.recycle();
            turnBitmap = null;
        }
    }

    /**
     * Returns without moving the camera while startPoint or mAMap is null; errors while building
     * bounds or animating are printed and ignored.
     */
    public void zoomToRoute(RidePath ridePath) {
        if (startPoint == null) {
            return;
        }
        if (mAMap == null) {
            return;
        }
        try {

            LatLngBounds bounds = computeBounds(ridePath);
            // 50 is the padding kept around the bounds.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                    50));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected LatLngBounds computeBounds(RidePath ridePath) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        // Samples every other step: with five steps, indices 0, 2 and 4 contribute the first point
        // of their polyline.
        for (int i = 0; i < ridePath.getSteps().size(); i += 2) {
            try {
            b.include(new LatLng(
                    ridePath
                            .getSteps()
                            .get(i)
                            .getPolyline().get(0).getLatitude(), ridePath
                            .getSteps().get(i).getPolyline().get(0)
                            .getLongitude()));
            } catch (Exception e) {
                // A step whose polyline is missing or empty throws above and is skipped, so the
                // remaining points still count.
                continue;
            }

        }

        // 也应该包含起点和终点,不需要跳点数据
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        // The endpoints are always included, so the box is never empty even if every step was
        // skipped.
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return b.build();
    }

    protected float getLineWidth() {
        // Subclasses read this width and the colour below when styling polylines.
        return 10f;
    }

    protected int getLineColor() {
        return Color.parseColor("#2dd46d");
    }
}
