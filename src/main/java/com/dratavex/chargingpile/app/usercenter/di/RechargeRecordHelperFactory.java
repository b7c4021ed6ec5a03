/*
 * Supplies a RechargeRecordApi on each get call. It asks the ApiService provider for a service and
 * passes it to the module's provideHelper. A null from the module throws a NullPointerException
 * with the message below rather than being handed out.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.RechargeRecordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RechargeRecordHelperFactory implements Factory<RechargeRecordApi> {
  private final RechargeRecordModule module;

  private final Provider<ApiService> apiServiceProvider;

  public RechargeRecordHelperFactory(RechargeRecordModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    // This check is active only when assertions are enabled, so a null provider may slip through
    // until get runs.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RechargeRecordApi get() {
    return Preconditions.checkNotNull(
        module.provideHelper(apiServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RechargeRecordApi> create(RechargeRecordModule module, 
      Provider<ApiService> apiServiceProvider) {
    return new RechargeRecordHelperFactory(module, apiServiceProvider);
  }
}
