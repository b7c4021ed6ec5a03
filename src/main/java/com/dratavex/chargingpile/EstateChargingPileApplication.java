/*
 * Platform entry object: after the platform's own onCreate, it wraps itself in an
 * EstateChargingPileApplicationLike and forwards start-up work to it.
 */
package com.dratavex.chargingpile;

import android.app.Application;

/**
 * 应用的 Application：把生命周期交给 EstateChargingPileApplicationLike
 */
public class EstateChargingPileApplication extends Application {

    private EstateChargingPileApplicationLike applicationLike;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike = new EstateChargingPileApplicationLike(this);
        applicationLike.onCreate();
    }
}
