// Stand-in for the AMap map SDK's map controller (com.amap.api.maps.AMap): it keeps the markers, the
// polylines, the camera, the listeners and the settings the app gives it (nothing is drawn); with
// my-location on, it reports AMapLocationClient.lastKnownFix (the LocationManager's last known fix) to the
// my-location listener. A marker tap is not detected here: the marker-click listener is only kept.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Owner, Polyline.Owner {

    public interface OnMarkerClickListener {
        /** True when the click is consumed. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    // 北京天安门, the SDK's default centre, at zoom 10.
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private String customMapStylePath;
    private boolean mapCustomEnable;

    /**
     * Runs once for each request and is never posted again, so the listener gets at most one fix
     * per resume or setter call; the SDK's map keeps reporting as its own locating updates.
     */
    private final Runnable myLocationTask = new Runnable() {
        @Override
        public void run() {
            if (!myLocationEnabled) return;
            Location fix;
            try {
                fix = AMapLocationClient.lastKnownFix(mapView.getContext());
            } catch (SecurityException e) {
                return;
            }
            if (fix == null) return;
            if (onMyLocationChangeListener != null) onMyLocationChangeListener.onMyLocationChange(fix);
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) requestMyLocation();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
        requestMyLocation();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, mapView.getWidth(), mapView.getHeight());
    }

    /** Without a rendering engine the camera arrives at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * The path is only kept in this stub and no style is loaded, while the SDK's map applies the
     * style file when custom styling is enabled.
     */
    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }

    @Override
    public void onMarkerChanged(Marker marker) {
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
    }

    @Override
    public void onPolylineRemoved(Polyline polyline) {
        polylines.remove(polyline);
    }

    // ---- the shown markers and lines (read by the tests) ----

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    // ---- used by MapView's life-cycle ----

    void requestMyLocation() {
        handler.removeCallbacks(myLocationTask);
        if (myLocationEnabled) handler.post(myLocationTask);
    }

    void stopMyLocation() {
        handler.removeCallbacks(myLocationTask);
    }
}
