/*
 * Declares the injection entry point that fills a DelayChargeTimeActivity's dependencies and
 * returns that same activity type.
 */
package com.dratavex.chargingpile.app.delaychargetime.di;

import com.dratavex.chargingpile.app.delaychargetime.DelayChargeTimeActivity;

/**
 * Function: 充电桩app延时充电 注入器
 */
public interface DelayChargeTimeInjector {

    DelayChargeTimeActivity inject(DelayChargeTimeActivity delayChargeTimeActivity);
}
