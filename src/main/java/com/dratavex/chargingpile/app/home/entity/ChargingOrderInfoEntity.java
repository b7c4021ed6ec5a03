package com.dratavex.chargingpile.app.home.entity;

/**
 * 首页进行中的订单（ongoing）。order_no 为空表示没有进行中的订单。
 */
public class ChargingOrderInfoEntity {
    private String order_no;
    /**
     * 剩余时间，单位秒
     */
    private long time;
    /**
     * 1 正在充电，其他 电量已满
     */
    private int type;
    /**
     * 1 表示本人的设备，显示设备名
     */
    private int our;
    private String device_name;

    public String getOrder_no() {
        return order_no;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getOur() {
        return our;
    }

    public String getDevice_name() {
        return device_name;
    }
}
