/*
 * Produces the login model by taking an ApiService from its provider and passing it to
 * LoginModule.provideLoginModel, exposed through the LoginContract.LoginModel interface. Each get
 * yields a new model. A null from the module is turned into a NullPointerException.
 */
package com.dratavex.chargingpile.app.login.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.login.contract.LoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginModelFactory implements Factory<LoginContract.LoginModel> {
    private final LoginModule module;
    private final Provider<ApiService> apiServiceProvider;

    public LoginModule_ProvideLoginModelFactory(LoginModule module, Provider<ApiService> apiServiceProvider) {
        // These asserts run only when Java assertions are enabled. Without them, a null module or
        // provider surfaces only when get is first called.
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LoginContract.LoginModel get() {
        return provideLoginModel();
    }

    public LoginContract.LoginModel provideLoginModel() {
        return checkNotNull(this.module.provideLoginModel(this.apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginContract.LoginModel> create(LoginModule module, Provider<ApiService> apiServiceProvider) {
        return new LoginModule_ProvideLoginModelFactory(module, apiServiceProvider);
    }
}
