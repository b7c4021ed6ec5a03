/*
 * Declares a single inject method that takes an AbnormalReportActivity and returns the same type.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.AbnormalReportActivity;

public interface AbnormalReportComponent {
  AbnormalReportActivity inject(AbnormalReportActivity activity);
}
