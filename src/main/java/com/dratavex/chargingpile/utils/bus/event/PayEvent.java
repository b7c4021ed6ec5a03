/*
 * Immutable result of a recharge payment: whether it succeeded and the text name of the payment
 * method, both fixed when the event is built.
 */
package com.dratavex.chargingpile.utils.bus.event;

/**
 * 充值支付结果
 */
public class PayEvent {

    private final boolean success;
    private final String payType;

    public PayEvent(boolean success, String payType) {
        this.success = success;
        this.payType = payType;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * 支付方式文字，如 "支付宝支付"、"微信支付"
     */
    public String getPayType() {
        return payType;
    }
}
