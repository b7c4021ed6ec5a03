package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceQrcodeContract;
import com.dratavex.chargingpile.app.customerservice.presenter.FeedbackPresenter;
import com.dratavex.chargingpile.app.customerservice.request.FeedbackRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a FeedbackPresenter through the module from the request and view providers.
 */
public final class CustomerServiceQrcodePresenterFactory implements Factory<FeedbackPresenter> {
  private final CustomerServiceQrcodeModule module;

  private final Provider<FeedbackRequest> request;

  private final Provider<CustomerServiceQrcodeContract.View> view;

  public CustomerServiceQrcodePresenterFactory(
      CustomerServiceQrcodeModule module,
      Provider<FeedbackRequest> request,
      Provider<CustomerServiceQrcodeContract.View> view) {
    // These asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert request != null;
    this.request = request;
    assert view != null;
    this.view = view;
  }

  @Override
  public FeedbackPresenter get() {
    // The request is fetched before the view; both are fetched again on every call.
    return Preconditions.checkNotNull(
        module.providePresenter(request.get(), view.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackPresenter> create(
      CustomerServiceQrcodeModule module,
      Provider<FeedbackRequest> request,
      Provider<CustomerServiceQrcodeContract.View> view) {
    return new CustomerServiceQrcodePresenterFactory(module, request, view);
  }
}
