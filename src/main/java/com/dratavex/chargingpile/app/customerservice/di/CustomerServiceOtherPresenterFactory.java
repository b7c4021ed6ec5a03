/*
 * Supplies ComplaintPresenter instances for injection. Each get() obtains a request and a view
 * from its providers, passes them to CustomerServiceOtherModule.providePresenter and rejects a
 * null result. No instance is cached here, so each get() builds through the module again.
 */
package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceOtherContract;
import com.dratavex.chargingpile.app.customerservice.presenter.ComplaintPresenter;
import com.dratavex.chargingpile.app.customerservice.request.ComplaintRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a ComplaintPresenter through the module from the request and view providers.
 */
public final class CustomerServiceOtherPresenterFactory implements Factory<ComplaintPresenter> {
  private final CustomerServiceOtherModule module;

  private final Provider<ComplaintRequest> request;

  /**
   * Provider whose value the presenter receives as its second argument.
   */
  private final Provider<CustomerServiceOtherContract.View> view;

  public CustomerServiceOtherPresenterFactory(
      CustomerServiceOtherModule module,
      Provider<ComplaintRequest> request,
      Provider<CustomerServiceOtherContract.View> view) {
    // These asserts run only when assertions are enabled.
    assert module != null;
    // With assertions off, a null module is stored and only fails when get() calls
    // providePresenter on it.
    this.module = module;
    assert request != null;
    this.request = request;
    assert view != null;
    this.view = view;
  }

  /**
   * A null presenter from the module becomes a NullPointerException that carries the message
   * below.
   */
  @Override
  public ComplaintPresenter get() {
    // The request is fetched before the view; both are fetched again on every call.
    return Preconditions.checkNotNull(
        module.providePresenter(request.get(), view.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but typed as the Factory interface so that callers need not
   * name this class.
   */
  public static Factory<ComplaintPresenter> create(
      CustomerServiceOtherModule module,
      Provider<ComplaintRequest> request,
      Provider<CustomerServiceOtherContract.View> view) {
    return new CustomerServiceOtherPresenterFactory(module, request, view);
  }
}
