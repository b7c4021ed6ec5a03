/*
 * Declares an inject method that takes and returns a HomeActivity.
 */
package com.dratavex.chargingpile.app.home.di;

import com.dratavex.chargingpile.app.home.HomeActivity;

public interface HomeComponent {
    HomeActivity inject(HomeActivity activity);
}
