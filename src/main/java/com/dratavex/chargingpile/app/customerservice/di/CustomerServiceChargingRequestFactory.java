package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.request.AbnormalReportRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new AbnormalReportRequest through the module on every get(); no instance is kept.
 */
public final class CustomerServiceChargingRequestFactory implements Factory<AbnormalReportRequest> {
  private final CustomerServiceModule module;

  private final Provider<ApiService> appComponent;

  public CustomerServiceChargingRequestFactory(CustomerServiceModule module, Provider<ApiService> appComponent) {
    assert module != null;
    this.module = module;
    assert appComponent != null;
    this.appComponent = appComponent;
  }

  @Override
  public AbnormalReportRequest get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRequest(appComponent.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AbnormalReportRequest> create(CustomerServiceModule module,
      Provider<ApiService> appComponent) {
    return new CustomerServiceChargingRequestFactory(module, appComponent);
  }
}
