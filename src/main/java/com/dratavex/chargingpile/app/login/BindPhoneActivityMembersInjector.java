/*
 * Fills the presenter field of a BindPhoneActivity with a LoginPresenter taken from the stored
 * provider. create and the constructor only keep the provider, and injectMembers hands off to
 * injectPresenter, which asks the provider for a presenter at call time.
 */
package com.dratavex.chargingpile.app.login;

import com.dratavex.chargingpile.app.login.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneActivityMembersInjector implements MembersInjector<BindPhoneActivity> {
    private final Provider<LoginPresenter> presenterProvider;

    public BindPhoneActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BindPhoneActivity> create(Provider<LoginPresenter> presenterProvider) {
        return new BindPhoneActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BindPhoneActivity instance) {
        injectPresenter(instance);
    }

    public void injectPresenter(BindPhoneActivity instance) {
        // A null activity fails here with a NullPointerException before the provider is ever
        // queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = this.presenterProvider.get();
    }
}
