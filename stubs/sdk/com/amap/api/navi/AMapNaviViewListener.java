// Stand-in for the AMap navigation SDK's navigation-view callbacks (com.amap.api.navi.AMapNaviViewListener):
// only the callbacks the app implements.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    /** The user left navigation from the view. */
    void onNaviCancel();

    /** The view's back button was pressed; true when the listener handled it. */
    boolean onNaviBackClick();
}
