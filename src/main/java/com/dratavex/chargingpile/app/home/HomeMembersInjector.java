/*
 * Fills a HomeActivity's presenter and image loader from two providers, as a Dagger
 * MembersInjector. A caller builds it with create or the constructor, then calls injectMembers,
 * which hands off to injectHome. Both fields are read from their providers only at that moment, so
 * the objects the activity receives depend on what each provider returns per call.
 */
package com.dratavex.chargingpile.app.home;

import com.dratavex.chargingpile.app.home.presenter.HomePresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeMembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  @Override
  public void injectMembers(HomeActivity instance) {
    injectHome(instance);
  }

  public HomeMembersInjector(Provider<HomePresenter> presenterProvider, Provider<ImageLoader> imageLoaderProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<HomePresenter> presenterProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new HomeMembersInjector(presenterProvider, imageLoaderProvider);
  }

  /**
   * A null activity throws before either provider is queried, so no provider work happens for it.
   */
  public void injectHome(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = presenterProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }
}
