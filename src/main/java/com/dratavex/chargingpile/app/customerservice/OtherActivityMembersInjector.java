/*
 * Supplies a CustomerServiceOtherActivity with an image loader and a ComplaintPresenter, each
 * taken from a Provider stored at construction. The static create factory only forwards to the
 * constructor, and injectMembers rejects a null target with a NullPointerException before it reads
 * either provider.
 */
package com.dratavex.chargingpile.app.customerservice;

import com.dratavex.chargingpile.app.customerservice.presenter.ComplaintPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherActivityMembersInjector
    implements MembersInjector<CustomerServiceOtherActivity> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ComplaintPresenter> presenterProvider;

  public OtherActivityMembersInjector(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ComplaintPresenter> presenterProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomerServiceOtherActivity> create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ComplaintPresenter> presenterProvider) {
    return new OtherActivityMembersInjector(imageLoaderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CustomerServiceOtherActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new get() from both providers, image loader first and then presenter, so a
    // failure in the first leaves presenter unset.
    instance.imageLoader = imageLoaderProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
