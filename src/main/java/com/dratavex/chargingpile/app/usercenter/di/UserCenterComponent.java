/*
 * Declares a single inject method that takes and returns a UserCenterActivity.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.UserCenterActivity;

public interface UserCenterComponent {
  UserCenterActivity inject(UserCenterActivity activity);
}
