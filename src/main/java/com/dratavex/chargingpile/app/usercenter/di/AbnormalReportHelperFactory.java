/*
 * Supplies a FeedbackApi on each get call. It asks the ApiService provider for a service and hands
 * it to the module's provideHelper. If the module returns null, get throws a NullPointerException
 * with the message shown, so callers never receive null.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AbnormalReportHelperFactory implements Factory<FeedbackApi> {
  private final AbnormalReportModule module;

  private final Provider<ApiService> apiServiceProvider;

  public AbnormalReportHelperFactory(AbnormalReportModule module, Provider<ApiService> apiServiceProvider) {
    // The asserts run only with assertions enabled, so a null argument may pass construction and
    // fail later in get.
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FeedbackApi get() {
    return Preconditions.checkNotNull(
        module.provideHelper(apiServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackApi> create(AbnormalReportModule module, 
      Provider<ApiService> apiServiceProvider) {
    return new AbnormalReportHelperFactory(module, apiServiceProvider);
  }
}
