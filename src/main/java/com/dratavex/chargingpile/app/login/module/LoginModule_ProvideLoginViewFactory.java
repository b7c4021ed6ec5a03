/*
 * Supplies the login view stored in a LoginModule. It returns the same object on every get,
 * because getView only reads the module's field.
 */
package com.dratavex.chargingpile.app.login.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.app.login.contract.LoginContract;

import dagger.internal.Factory;

public final class LoginModule_ProvideLoginViewFactory implements Factory<LoginContract.LoginView> {
    private final LoginModule module;

    public LoginModule_ProvideLoginViewFactory(LoginModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LoginContract.LoginView get() {
        return provideLoginView();
    }

    public LoginContract.LoginView provideLoginView() {
        // If the module was built with a null view, this throws a NullPointerException instead of
        // handing null onward.
        return checkNotNull(this.module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginContract.LoginView> create(LoginModule module) {
        return new LoginModule_ProvideLoginViewFactory(module);
    }
}
