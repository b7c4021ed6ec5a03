package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceUnlinkContract;
import com.dratavex.chargingpile.app.customerservice.presenter.ConsultPresenter;
import com.dratavex.chargingpile.app.customerservice.request.ConsultRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a ConsultPresenter through the module from the request and view providers.
 */
public final class CustomerServiceUnlinkPresenterFactory implements Factory<ConsultPresenter> {
  private final CustomerServiceUnlinkModule module;

  private final Provider<ConsultRequest> request;

  private final Provider<CustomerServiceUnlinkContract.View> view;

  public CustomerServiceUnlinkPresenterFactory(
      CustomerServiceUnlinkModule module,
      Provider<ConsultRequest> request,
      Provider<CustomerServiceUnlinkContract.View> view) {
    // These asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert request != null;
    this.request = request;
    assert view != null;
    this.view = view;
  }

  @Override
  public ConsultPresenter get() {
    // The request is fetched before the view; both are fetched again on every call.
    return Preconditions.checkNotNull(
        module.providePresenter(request.get(), view.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConsultPresenter> create(
      CustomerServiceUnlinkModule module,
      Provider<ConsultRequest> request,
      Provider<CustomerServiceUnlinkContract.View> view) {
    return new CustomerServiceUnlinkPresenterFactory(module, request, view);
  }
}
