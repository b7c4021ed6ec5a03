/*
 * Carries a recharge order's number, id, fee and time, read through getters.
 */
package com.dratavex.chargingpile.app.usercenter.entity;

public class RechargeOrderInfoEntity {

    private String orderNo;
    private String orderId;
    private String fee;
    private String time;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * A missing fee reads as "0" and a missing id as "", so amount formatting and id checks need
     * no null guard, while orderNo and time can still be null.
     */
    public String getFee() {
        return fee == null ? "0" : fee;
    }

    public String getTime() {
        return time;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }
}
