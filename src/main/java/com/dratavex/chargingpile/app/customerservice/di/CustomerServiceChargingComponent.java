/*
 * Declares the injection call for the charging report activity, whose @Inject fields are the image
 * loader and the presenter.
 */
package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.CustomerServiceChargingActivity;

/**
 * Fills the injected fields of the activity and returns the same type it receives.
 */
public interface CustomerServiceChargingComponent {
  CustomerServiceChargingActivity inject(CustomerServiceChargingActivity activity);
}
