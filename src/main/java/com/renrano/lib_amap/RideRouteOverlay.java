/*
 * Draws a cycling route as a single polyline running from the start point, through every point of
 * each step's polyline in order, to the end point. addToMap rebuilds the options, gathers the
 * points and passes them to the base class, which records the resulting Polyline so removeFromMap
 * can delete it. Colour and width come from the base-class getters.
 */
package com.renrano.lib_amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.dratavex.amap.AmapConstants;

import java.util.List;

public class RideRouteOverlay extends RouteOverlay {

    private RidePath ridePath;
    private PolylineOptions polylineOptions;
    private BitmapDescriptor rideIcon = null;

    /**
     * Both endpoints are converted here; the path is kept and read only when addToMap runs.
     */
    public RideRouteOverlay(Context context, AMap amap, RidePath ridePath, LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context);
        this.mAMap = amap;
        this.ridePath = ridePath;
        this.startPoint = LatLngConverter.toLatLng(startPoint);
        this.endPoint = LatLngConverter.toLatLng(endPoint);
    }

    /**
     * 添加骑行路线到地图上显示。
     */
    public void addToMap() {
        initPolylineOptions();
        try {
            List<RideStep> rideSteps = ridePath
                    .getSteps();
            // The start point goes first so the line joins it to the first step.
            polylineOptions.add(startPoint);
            for (int i = 0; i < rideSteps.size(); i++) {
                RideStep ridestep = rideSteps.get(i);
                LatLngConverter.toLatLng(
                        ridestep.getPolyline().get(0));
                addStepPoints(ridestep);
            }
            polylineOptions.add(endPoint);
            drawRoute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void addStepPoints(RideStep ridestep) {
        polylineOptions.addAll(LatLngConverter.toLatLngList(
                ridestep.getPolyline()));
    }

    private void initPolylineOptions() {
        // The icon resource is decoded only on the first call and reused after that.
        if (rideIcon == null) {
            rideIcon = BitmapDescriptorFactory
                    .fromResource(AmapConstants.AmapDrawable.amap_ride);
        }
        // Fresh options on each call keep a repeated addToMap from appending points to an earlier
        // route.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getLineColor()).width(getLineWidth());

    }

    private void drawRoute() {
        addPolylineToMap(polylineOptions);
    }
}
