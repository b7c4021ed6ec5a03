package com.dratavex.chargingpile.app.home.entity;

import com.dratavex.lib_network.BaseResponse;

/**
 * 服务器时间：status 与 BaseResponse 相同，time 为服务器时间（秒）。
 */
public class CalibrationTime extends BaseResponse {
    private long time;

    public long getTime() {
        return time;
    }
}
