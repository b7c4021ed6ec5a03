/*
 * Holds the delay time returned by a successful delay-charge request.
 */
package com.dratavex.chargingpile.app.delaychargetime.entity;

public class DelayChargeTimeSuccessEntity {
    private int time;

    public int getTime() {
        return time;
    }
}
