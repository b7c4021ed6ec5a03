/*
 * Groups constants for the map screens; the nested class maps the riding-route icon to its
 * drawable resource id.
 */
package com.dratavex.amap;

import com.dratavex.chargingpile.R;

/**
 * 地图相关常量
 */
public final class AmapConstants {

    private AmapConstants() {
    }

    /**
     * 地图上使用的图片资源
     */
    public static final class AmapDrawable {
        /**
         * 骑行路线图标
         */
        public static final int amap_ride = R.drawable.amap_ride;

        private AmapDrawable() {
        }
    }
}
