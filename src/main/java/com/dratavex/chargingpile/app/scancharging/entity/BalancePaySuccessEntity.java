/*
 * Read-only holder for two order strings, an id and a number, exposed only through getters.
 */
package com.dratavex.chargingpile.app.scancharging.entity;

public class BalancePaySuccessEntity {
    private String order_id;
    private String order_no;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

}
