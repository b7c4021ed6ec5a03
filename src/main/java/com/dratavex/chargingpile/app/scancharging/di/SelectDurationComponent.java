/*
 * Declares an injection method taking and returning a SelectDurationActivity.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.SelectDurationActivity;

public interface SelectDurationComponent {
    SelectDurationActivity inject(SelectDurationActivity selectDurationActivity);
}
