package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.CustomerServiceOtherActivity;

/**
 * Fills the injected fields of the activity and returns the same type it receives.
 */
public interface CustomerServiceOtherComponent {
  CustomerServiceOtherActivity inject(CustomerServiceOtherActivity activity);
}
