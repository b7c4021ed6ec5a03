// Stand-in for the AMap navigation SDK's navigation-type constants (com.amap.api.navi.enums.NaviType).
package com.amap.api.navi.enums;

public class NaviType {
    /** Guidance from real position fixes. */
    public static final int GPS = 1;
    /** Simulated guidance along the route. */
    public static final int EMULATOR = 2;
}
