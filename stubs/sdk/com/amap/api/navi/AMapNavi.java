// Stand-in for the AMap navigation SDK's navigator (com.amap.api.navi.AMapNavi): it is ready at once
// (onInitNaviSuccess to each added listener), a ride route between two points always succeeds with
// one route, and guidance only records its state. Callbacks arrive on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int nextRouteId = 12;
    private int calculatedRouteId = -1;
    private int naviType = -1;

    /**
     * The context is ignored here; AMap's navigator works from it.
     */
    private AMapNavi(Context context) {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) listener.onInitNaviSuccess();
            }
        });
    }

    /**
     * Calculates a ride route; the answer goes to every listener on the main thread.
     */
    public boolean calculateRideRoute(final NaviLatLng from, final NaviLatLng to) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AMapNaviListener> targets = new ArrayList<>(listeners);
                if (from == null || to == null) {
                    for (AMapNaviListener l : targets) l.onCalculateRouteFailure(-1);
                    return;
                }
                calculatedRouteId = nextRouteId++;
                for (AMapNaviListener l : targets) l.onCalculateRouteSuccess(new int[]{calculatedRouteId});
            }
        });
        return true;
    }

    /** Starts guidance (NaviType.GPS or EMULATOR) on the calculated route. */
    public boolean startNavi(int naviType) {
        if (calculatedRouteId < 0) return false;
        this.naviType = naviType;
        return true;
    }

    public void stopNavi() {
        naviType = -1;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }
}
