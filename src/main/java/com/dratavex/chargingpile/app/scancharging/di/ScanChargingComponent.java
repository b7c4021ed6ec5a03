/*
 * Declares an injection method taking and returning a ScanChargingActivity.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity;

public interface ScanChargingComponent {

    ScanChargingActivity inject(ScanChargingActivity chargingActivity);
}
