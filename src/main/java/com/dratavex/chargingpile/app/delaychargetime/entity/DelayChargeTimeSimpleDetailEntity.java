package com.dratavex.chargingpile.app.delaychargetime.entity;

/**
 * 延时充电 简明详情: the running order (oid), its pile and socket, the price per price_time
 * minutes, the start time and the account balance (money).
 */
public class DelayChargeTimeSimpleDetailEntity {
    private String oid;
    private String dno;
    private String dname;
    private int port;
    private double price;
    private int price_time;
    private String money;
    private String start_time;

    public String getOid() {
        return oid;
    }

    public String getDno() {
        return dno;
    }

    public String getDname() {
        return dname;
    }

    public int getPort() {
        return port;
    }

    public double getPrice() {
        return price;
    }

    public int getPrice_time() {
        return price_time;
    }

    public String getMoney() {
        return money;
    }

    public String getStart_time() {
        return start_time;
    }
}
