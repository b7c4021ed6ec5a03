// Stand-in for the AMap map SDK's map view (com.amap.api.maps.MapView): a plain FrameLayout holding
// one AMap, with the life-cycle calls that start and stop the map's my-location reports. The map's
// renderer is not rebuilt: nothing is drawn and touches are not read.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    /**
     * Puts nothing in the bundle in this stub, unlike the SDK's MapView, which saves the map's
     * state there.
     */
    public void onSaveInstanceState(Bundle outState) {
    }
}
