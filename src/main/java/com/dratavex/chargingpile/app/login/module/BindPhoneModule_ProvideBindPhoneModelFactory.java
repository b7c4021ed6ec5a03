/*
 * Produces a WxLoginModel on demand by taking an ApiService from its provider and passing it to
 * BindPhoneModule.provideBindPhoneModel. Each get builds a new model, because the module method
 * calls new every time. A null result would be rejected with a NullPointerException.
 */
package com.dratavex.chargingpile.app.login.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.login.model.WxLoginModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneModule_ProvideBindPhoneModelFactory implements Factory<WxLoginModel> {
    private final BindPhoneModule module;
    private final Provider<ApiService> apiServiceProvider;

    public BindPhoneModule_ProvideBindPhoneModelFactory(BindPhoneModule module, Provider<ApiService> apiServiceProvider) {
        // These asserts run only when Java assertions are enabled. Without them, a null module or
        // provider goes unnoticed until get is called.
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public WxLoginModel get() {
        return provideBindPhoneModel();
    }

    public WxLoginModel provideBindPhoneModel() {
        return checkNotNull(this.module.provideBindPhoneModel(this.apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WxLoginModel> create(BindPhoneModule module, Provider<ApiService> apiServiceProvider) {
        return new BindPhoneModule_ProvideBindPhoneModelFactory(module, apiServiceProvider);
    }
}
