/*
 * Fills the presenter field of a LoginActivity with a WxLoginPresenter taken from the stored
 * provider. create and the constructor only keep the provider, and injectMembers hands off to
 * injectPresenter, which asks the provider for a presenter at call time.
 */
package com.dratavex.chargingpile.app.login;

import com.dratavex.chargingpile.app.login.presenter.WxLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<WxLoginPresenter> presenterProvider;

    public LoginActivityMembersInjector(Provider<WxLoginPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LoginActivity> create(Provider<WxLoginPresenter> presenterProvider) {
        return new LoginActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        injectPresenter(instance);
    }

    public void injectPresenter(LoginActivity instance) {
        // A null activity fails here with a NullPointerException before the provider is ever
        // queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = this.presenterProvider.get();
    }
}
