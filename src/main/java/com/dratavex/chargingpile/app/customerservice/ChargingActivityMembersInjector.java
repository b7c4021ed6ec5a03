/*
 * Fills the imageLoader and presenter fields of a CustomerServiceChargingActivity from two
 * Provider objects held since construction. The static create factory only forwards to the
 * constructor, and injectMembers pulls one value from each provider on every call, so whether
 * repeated injections share instances depends on how those providers are bound.
 */
package com.dratavex.chargingpile.app.customerservice;

import com.dratavex.chargingpile.app.customerservice.presenter.AbnormalReportPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargingActivityMembersInjector
    implements MembersInjector<CustomerServiceChargingActivity> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AbnormalReportPresenter> presenterProvider;

  public ChargingActivityMembersInjector(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AbnormalReportPresenter> presenterProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // shows up later as a NullPointerException inside injectMembers.
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomerServiceChargingActivity> create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AbnormalReportPresenter> presenterProvider) {
    return new ChargingActivityMembersInjector(imageLoaderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CustomerServiceChargingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoaderProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
