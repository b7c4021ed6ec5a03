// Stand-in for the AMap navigation SDK's navigation callbacks (com.amap.api.navi.AMapNaviListener):
// only the callbacks the app implements.
package com.amap.api.navi;

public interface AMapNaviListener {

    /** Navigation is ready: a route can be calculated. */
    void onInitNaviSuccess();

    /** A route was calculated; ids of the calculated routes. */
    void onCalculateRouteSuccess(int[] routeIds);

    /** No route could be calculated; the error code. */
    void onCalculateRouteFailure(int errorCode);
}
