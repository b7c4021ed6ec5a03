/*
 * Converts search-service LatLonPoint values to map LatLng values, singly or as a list, copying
 * latitude and longitude unchanged.
 */
package com.renrano.lib_amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class LatLngConverter {
    public static LatLng toLatLng(LatLonPoint point) {

        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Builds a new list in input order; an empty input gives an empty list.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        ArrayList<LatLng> list = new ArrayList<>();
        for (LatLonPoint point : points) {

            list.add(toLatLng(point));
        }
        return list;
    }

}
