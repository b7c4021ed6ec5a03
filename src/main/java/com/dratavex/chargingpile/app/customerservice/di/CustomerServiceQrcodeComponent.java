package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.CustomerServiceQrcodeActivity;

/**
 * Fills the injected fields of the activity and returns the same type it receives.
 */
public interface CustomerServiceQrcodeComponent {
  CustomerServiceQrcodeActivity inject(CustomerServiceQrcodeActivity activity);
}
