/*
 * Declares an injection entry point that fills a BindPhoneActivity's dependencies and returns a
 * BindPhoneActivity.
 */
package com.dratavex.chargingpile.app.login.module;

import com.dratavex.chargingpile.app.login.BindPhoneActivity;

public interface BindPhoneActivityInjector {
    BindPhoneActivity inject(BindPhoneActivity activity);
}
