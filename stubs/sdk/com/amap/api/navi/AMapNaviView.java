// Stand-in for the AMap navigation SDK's navigation view (com.amap.api.navi.AMapNaviView): a plain
// view that keeps its listener and follows the activity's life cycle.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {

    /**
     * Kept but never called here; AMap's view calls it from its own back and exit controls.
     */
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }
}
