/*
 * Returns the view stored in a ChargingDetailsModule on every get(), so all callers share the one
 * view object the module was built with.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.app.scancharging.contract.ChargingDetailsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargingDetailsViewFactory implements Factory<ChargingDetailsContract.ChargingDetailsView> {
    private final ChargingDetailsModule module;

    @Override
    public ChargingDetailsContract.ChargingDetailsView get() {
        return provideView();
    }

    public ChargingDetailsViewFactory(ChargingDetailsModule module) {
        assert module != null;
        this.module = module;
    }

    public ChargingDetailsContract.ChargingDetailsView provideView() {
        // A module built with a null view makes this throw a NullPointerException, so injection
        // stops here instead of passing null onward.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChargingDetailsContract.ChargingDetailsView> create(ChargingDetailsModule module) {
        return new ChargingDetailsViewFactory(module);
    }
}
