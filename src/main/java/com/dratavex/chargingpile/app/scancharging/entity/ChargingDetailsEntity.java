package com.dratavex.chargingpile.app.scancharging.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 充电订单详情. status 1 charging / 2 finished, otype 1 fixed time / 2 unlimited, time in
 * seconds (remaining for otype 1, elapsed for otype 2), long_unix the order's whole duration in
 * seconds.
 */
public class ChargingDetailsEntity {
    private int oid;
    private String ono;
    private String dno;
    private String dname;
    private int status;
    private int otype;
    private int dtype;
    private int our;
    private int time;
    private Long long_unix;
    @SerializedName("long")
    private String longX;
    private String practical_long;
    private String money;
    private String balance_money;
    private int port;
    private int price_time;
    private String start_time;
    private String end_time;

    public int getOid() {
        return oid;
    }

    public String getOno() {
        return ono;
    }

    public String getDno() {
        return dno;
    }

    public String getDname() {
        return dname;
    }

    public int getStatus() {
        return status;
    }

    public int getOtype() {
        return otype;
    }

    public int getDtype() {
        return dtype;
    }

    public int getOur() {
        return our;
    }

    public int getTime() {
        return time;
    }

    public Long getLong_unix() {
        return long_unix;
    }

    public String getLongX() {
        return longX;
    }

    public String getPractical_long() {
        return practical_long;
    }

    public String getMoney() {
        return money;
    }

    public String getBalance_money() {
        return balance_money;
    }

    public int getPort() {
        return port;
    }

    public int getPrice_time() {
        return price_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
