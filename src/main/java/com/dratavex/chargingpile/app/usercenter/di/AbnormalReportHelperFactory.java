package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new FeedbackApi through the module on every get(); no instance is kept.
 */
public final class AbnormalReportHelperFactory implements Factory<FeedbackApi> {
  private final AbnormalReportModule module;

  private final Provider<ApiService> appComponent;

  public AbnormalReportHelperFactory(AbnormalReportModule module, Provider<ApiService> appComponent) {
    assert module != null;
    this.module = module;
    assert appComponent != null;
    this.appComponent = appComponent;
  }

  @Override
  public FeedbackApi get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideHelper(appComponent.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackApi> create(AbnormalReportModule module, 
      Provider<ApiService> appComponent) {
    return new AbnormalReportHelperFactory(module, appComponent);
  }
}
