/*
 * Supplies SelectImageFragment's imageLoader field from a Provider. create is a shortcut for the
 * constructor. Each injectMembers call rejects a null fragment and assigns the provider's current
 * value, with no caching here.
 */
package com.dratavex.chargingpile.widget.selectimagehelper.fragment;

import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectImageFragmentMembersInjector
    implements MembersInjector<SelectImageFragment> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public SelectImageFragmentMembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    // This check runs only when Java assertions are enabled.
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<SelectImageFragment> create(Provider<ImageLoader> imageLoaderProvider) {
    return new SelectImageFragmentMembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(SelectImageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on each call, so repeated injection may give a different instance.
    instance.imageLoader = imageLoaderProvider.get();
  }
}
