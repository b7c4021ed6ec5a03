/*
 * Acts as a provider for the view held by a RechargeRecordModule, so presenter factories can
 * depend on it.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.contract.RechargeRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RechargeRecordViewFactory implements Factory<RechargeRecordContract.View> {
  private final RechargeRecordModule module;

  public RechargeRecordViewFactory(RechargeRecordModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RechargeRecordContract.View get() {
    // A module built with a null view makes this throw a NullPointerException instead of returning
    // null.
    return Preconditions.checkNotNull(
        module.getView(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RechargeRecordContract.View> create(RechargeRecordModule module) {
    return new RechargeRecordViewFactory(module);
  }
}
