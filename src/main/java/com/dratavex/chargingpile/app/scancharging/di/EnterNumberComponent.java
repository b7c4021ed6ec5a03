/*
 * Declares an injection method taking and returning an EnterNumberActivity.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.EnterNumberActivity;

public interface EnterNumberComponent {

    EnterNumberActivity inject(EnterNumberActivity enterNumberActivity);
}
