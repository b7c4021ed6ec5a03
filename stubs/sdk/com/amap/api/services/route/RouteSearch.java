// Stand-in for the AMap search SDK's route search (com.amap.api.services.route.RouteSearch): a ride
// query is answered on the main thread with code 1000 and one straight ride path between the two
// points (one step, its distance by the haversine formula).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        LatLonPoint getFrom() {
            return from;
        }

        LatLonPoint getTo() {
            return to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        /** mode: the ride mode (the app asks for 0, the recommended route). */
        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            // The mode is ignored: every answer is the straight line, whereas AMap routes by the
            // mode asked.
            this.fromAndTo = fromAndTo;
        }

        FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    /** The answer code of a successful search. */
    static final int CODE_SUCCESS = 1000;
    /** The answer code when the query lacks a start or an end point. */
    static final int CODE_INVALID_PARAMS = 1901;
    private static final double EARTH_RADIUS = 6371000.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context is ignored here; AMap's search works from it.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener l = listener;
                if (l == null) return;
                FromAndTo fromAndTo = query != null ? query.getFromAndTo() : null;
                if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
                    l.onRideRouteSearched(null, CODE_INVALID_PARAMS);
                    return;
                }
                l.onRideRouteSearched(straightRide(fromAndTo.getFrom(), fromAndTo.getTo()), CODE_SUCCESS);
            }
        });
    }

    private static RideRouteResult straightRide(LatLonPoint from, LatLonPoint to) {
        float distance = (float) haversine(from, to);
        RideStep step = new RideStep(new ArrayList<>(Arrays.asList(from, to)));
        RidePath path = new RidePath(new ArrayList<>(Collections.singletonList(step)), distance);
        List<RidePath> paths = new ArrayList<>();
        paths.add(path);
        return new RideRouteResult(paths, from, to);
    }

    /** Great-circle distance in metres. */
    static double haversine(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
