package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.CustomerServiceUnlinkActivity;

/**
 * Fills the injected fields of the activity and returns the same type it receives.
 */
public interface CustomerServiceUnlinkComponent {
  CustomerServiceUnlinkActivity inject(CustomerServiceUnlinkActivity activity);
}
