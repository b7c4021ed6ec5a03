/*
 * Supplies a CustomerServiceQrcodeActivity with an image loader and a FeedbackPresenter, each
 * taken from a Provider stored at construction. The static create factory only forwards to the
 * constructor, and injectMembers rejects a null target with a NullPointerException before it reads
 * either provider.
 */
package com.dratavex.chargingpile.app.customerservice;

import com.dratavex.chargingpile.app.customerservice.presenter.FeedbackPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrcodeActivityMembersInjector
    implements MembersInjector<CustomerServiceQrcodeActivity> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<FeedbackPresenter> presenterProvider;

  public QrcodeActivityMembersInjector(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<FeedbackPresenter> presenterProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomerServiceQrcodeActivity> create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<FeedbackPresenter> presenterProvider) {
    return new QrcodeActivityMembersInjector(imageLoaderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CustomerServiceQrcodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are assigned straight to the activity's package-visible fields, so the activity sees
    // neither value until injectMembers runs.
    instance.imageLoader = imageLoaderProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
