/*
 * Hands out the view stored in the DelayChargeTimeModule, so every get() returns that one view.
 */
package com.dratavex.chargingpile.app.delaychargetime.model;

import com.dratavex.chargingpile.app.delaychargetime.contract.DelayChargeTimeContract.DelayChargeTimeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DelayChargeTimeModule_ProvideViewFactory implements Factory<DelayChargeTimeView> {

    private final DelayChargeTimeModule module;

    public DelayChargeTimeModule_ProvideViewFactory(DelayChargeTimeModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DelayChargeTimeView get() {
        // Throws if the module was constructed with a null view.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DelayChargeTimeView> create(DelayChargeTimeModule module) {
        return new DelayChargeTimeModule_ProvideViewFactory(module);
    }
}
