/*
 * Supplies AbnormalReportPresenter instances for injection. Each get() asks the request and view
 * providers for values, passes them to CustomerServiceModule.providePresenter and rejects a null
 * result. Nothing is cached here, so every get() builds through the module again.
 */
package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceContract;
import com.dratavex.chargingpile.app.customerservice.presenter.AbnormalReportPresenter;
import com.dratavex.chargingpile.app.customerservice.request.AbnormalReportRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a AbnormalReportPresenter through the module from the request and view providers.
 */
public final class CustomerServiceChargingPresenterFactory implements Factory<AbnormalReportPresenter> {
  private final CustomerServiceModule module;

  private final Provider<AbnormalReportRequest> request;

  /**
   * Provider whose value the presenter receives as its second argument.
   */
  private final Provider<CustomerServiceContract.View> view;

  public CustomerServiceChargingPresenterFactory(
      CustomerServiceModule module,
      Provider<AbnormalReportRequest> request,
      Provider<CustomerServiceContract.View> view) {
    // These asserts run only when assertions are enabled.
    assert module != null;
    // With assertions off, a null module is stored and only fails on the first get(), when
    // providePresenter is called on it.
    this.module = module;
    assert request != null;
    this.request = request;
    assert view != null;
    this.view = view;
  }

  /**
   * Preconditions.checkNotNull turns a null presenter into a NullPointerException that carries the
   * message below.
   */
  @Override
  public AbnormalReportPresenter get() {
    // The request is fetched before the view; both are fetched again on every call.
    return Preconditions.checkNotNull(
        module.providePresenter(request.get(), view.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but typed as the Factory interface so that callers need not
   * name this class.
   */
  public static Factory<AbnormalReportPresenter> create(
      CustomerServiceModule module,
      Provider<AbnormalReportRequest> request,
      Provider<CustomerServiceContract.View> view) {
    return new CustomerServiceChargingPresenterFactory(module, request, view);
  }
}
