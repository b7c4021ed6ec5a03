/*
 * Produces a LoginPresenter by drawing a login model and a login view from their providers and
 * passing both to LoginModule.provideLoginPresenter. On each get the model provider is queried
 * before the view provider. The module constructs a new presenter each time, so each get returns a
 * distinct presenter.
 */
package com.dratavex.chargingpile.app.login.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.app.login.contract.LoginContract;
import com.dratavex.chargingpile.app.login.presenter.LoginPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
    private final LoginModule module;
    private final Provider<LoginContract.LoginModel> modelProvider;
    private final Provider<LoginContract.LoginView> viewProvider;

    public LoginModule_ProvideLoginPresenterFactory(LoginModule module, Provider<LoginContract.LoginModel> modelProvider, Provider<LoginContract.LoginView> viewProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public LoginPresenter get() {
        return provideLoginPresenter();
    }

    public LoginPresenter provideLoginPresenter() {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        // The module shown here always constructs a presenter, so that cannot happen with it.
        return checkNotNull(this.module.provideLoginPresenter(this.modelProvider.get(), this.viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginPresenter> create(LoginModule module, Provider<LoginContract.LoginModel> modelProvider, Provider<LoginContract.LoginView> viewProvider) {
        return new LoginModule_ProvideLoginPresenterFactory(module, modelProvider, viewProvider);
    }
}
