/*
 * Acts as a provider for the view stored in an AbnormalReportModule, so other factories can read
 * it.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.contract.AbnormalReportContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbnormalReportViewFactory implements Factory<AbnormalReportContract.View> {
  private final AbnormalReportModule module;

  public AbnormalReportViewFactory(AbnormalReportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AbnormalReportContract.View get() {
    // Throws a NullPointerException if the module was built with a null view, so the problem shows
    // up here and not inside the presenter.
    return Preconditions.checkNotNull(
        module.getView(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AbnormalReportContract.View> create(AbnormalReportModule module) {
    return new AbnormalReportViewFactory(module);
  }
}
