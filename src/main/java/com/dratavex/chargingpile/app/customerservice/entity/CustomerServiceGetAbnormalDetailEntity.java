package com.dratavex.chargingpile.app.customerservice.entity;

/**
 * 最近一次充电订单：订单号 ono，设备编号 dno，开始时间 start_time，结束时间 end_time
 */
public class CustomerServiceGetAbnormalDetailEntity {
    private String ono;
    private String dno;
    private String start_time;
    private String end_time;

    public String getOno() {
        return ono;
    }

    public String getDno() {
        return dno;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
