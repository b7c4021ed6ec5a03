/*
 * Declares an injection method taking and returning a ChargingDetailsActivity.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;

public interface ChargingDetailsComponent {

    ChargingDetailsActivity inject(ChargingDetailsActivity chargingDetailsActivity);
}
