/*
 * Produces a WxLoginPresenter by first drawing a WxLoginModel and a bind-phone view from their
 * providers, then passing both to BindPhoneModule.provideBindPhonePresenter. On each get the model
 * provider is queried before the view provider. The module constructs a new presenter each time,
 * so each get returns a distinct presenter.
 */
package com.dratavex.chargingpile.app.login.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.app.login.model.WxLoginModel;
import com.dratavex.chargingpile.app.login.contract.BindPhoneContract;
import com.dratavex.chargingpile.app.login.presenter.WxLoginPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneModule_ProvideBindPhonePresenterFactory implements Factory<WxLoginPresenter> {
    private final BindPhoneModule module;
    private final Provider<WxLoginModel> modelProvider;
    private final Provider<BindPhoneContract.BindPhoneView> viewProvider;

    public BindPhoneModule_ProvideBindPhonePresenterFactory(BindPhoneModule module, Provider<WxLoginModel> modelProvider, Provider<BindPhoneContract.BindPhoneView> viewProvider) {
        // These asserts run only when Java assertions are enabled, so otherwise null arguments go
        // unnoticed until get.
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public WxLoginPresenter get() {
        return provideBindPhonePresenter();
    }

    public WxLoginPresenter provideBindPhonePresenter() {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        // The module shown here always constructs a presenter, so that cannot happen with it.
        return checkNotNull(this.module.provideBindPhonePresenter(this.modelProvider.get(), this.viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WxLoginPresenter> create(BindPhoneModule module, Provider<WxLoginModel> modelProvider, Provider<BindPhoneContract.BindPhoneView> viewProvider) {
        return new BindPhoneModule_ProvideBindPhonePresenterFactory(module, modelProvider, viewProvider);
    }
}
