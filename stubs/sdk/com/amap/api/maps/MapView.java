// Stand-in for the AMap map SDK's map view (com.amap.api.maps.MapView): a plain FrameLayout holding
// one AMap; it draws the map's polylines, markers and my-location dot around the camera centre, and
// a tap on a marker goes to the map's marker-click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                getMap().onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public void onResume() {
        getMap().requestMyLocation();
    }

    public void onPause() {
        getMap().stopMyLocation();
    }

    public void onDestroy() {
        getMap().stopMyLocation();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AMap m = getMap();
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(m.isMapCustomEnabled() ? Color.rgb(0xEE, 0xF1, 0xF4) : Color.rgb(0xE8, 0xE4, 0xDC));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : m.polylines()) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) continue;
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF p = MapProjection.toScreen(m.getCameraPosition(), points.get(i), w, h);
                if (i == 0) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : m.markers()) {
            if (marker.getPosition() == null) continue;
            PointF p = MapProjection.toScreen(m.getCameraPosition(), marker.getPosition(), w, h);
            Bitmap icon = iconOf(marker.getIcon());
            if (icon != null) {
                // The icon's bottom centre sits on the position.
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.rgb(0x2D, 0xD4, 0x6D));
                canvas.drawCircle(p.x, p.y, 12 * getResources().getDisplayMetrics().density, paint);
            }
        }
        Location location = m.getMyLocation();
        if (location != null) {
            PointF p = MapProjection.toScreen(m.getCameraPosition(),
                    new LatLng(location.getLatitude(), location.getLongitude()), w, h);
            MyLocationStyle style = m.getMyLocationStyle();
            Bitmap icon = style != null ? iconOf(style.getMyLocationIcon()) : null;
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    private Bitmap iconOf(BitmapDescriptor descriptor) {
        return descriptor != null ? descriptor.getBitmap(getContext()) : null;
    }

    /** True when (x, y) lies on the marker's icon (or within 24 dp of its point without an icon). */
    boolean markerContains(Marker marker, float x, float y) {
        if (marker.getPosition() == null) return false;
        PointF p = MapProjection.toScreen(getMap().getCameraPosition(), marker.getPosition(), getWidth(), getHeight());
        Bitmap icon = iconOf(marker.getIcon());
        if (icon != null) {
            return x >= p.x - icon.getWidth() / 2f && x <= p.x + icon.getWidth() / 2f
                    && y >= p.y - icon.getHeight() && y <= p.y;
        }
        float r = 24 * getResources().getDisplayMetrics().density;
        return Math.abs(x - p.x) <= r && Math.abs(y - p.y) <= r;
    }
}
