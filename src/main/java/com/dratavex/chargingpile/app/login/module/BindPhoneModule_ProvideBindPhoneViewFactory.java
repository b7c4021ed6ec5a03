/*
 * Supplies the bind-phone view stored in a BindPhoneModule. It returns the same object on every
 * get, because getView only reads the module's field.
 */
package com.dratavex.chargingpile.app.login.module;

import static dagger.internal.Preconditions.checkNotNull;

import com.dratavex.chargingpile.app.login.contract.BindPhoneContract;

import dagger.internal.Factory;

public final class BindPhoneModule_ProvideBindPhoneViewFactory implements Factory<BindPhoneContract.BindPhoneView> {
    private final BindPhoneModule module;

    public BindPhoneModule_ProvideBindPhoneViewFactory(BindPhoneModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BindPhoneContract.BindPhoneView get() {
        return provideBindPhoneView();
    }

    public BindPhoneContract.BindPhoneView provideBindPhoneView() {
        // If the module was built with a null view, this throws a NullPointerException instead of
        // handing null to whoever asked for the view.
        return checkNotNull(this.module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BindPhoneContract.BindPhoneView> create(BindPhoneModule module) {
        return new BindPhoneModule_ProvideBindPhoneViewFactory(module);
    }
}
