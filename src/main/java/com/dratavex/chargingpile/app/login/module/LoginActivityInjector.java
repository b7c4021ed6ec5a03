/*
 * Declares an injection entry point that fills a LoginActivity's dependencies and returns a
 * LoginActivity.
 */
package com.dratavex.chargingpile.app.login.module;

import com.dratavex.chargingpile.app.login.LoginActivity;

public interface LoginActivityInjector {
    LoginActivity inject(LoginActivity activity);
}
