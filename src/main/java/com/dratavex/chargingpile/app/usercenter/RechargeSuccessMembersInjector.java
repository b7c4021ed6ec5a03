/*
 * Fills three fields of a RechargeSuccessActivity from two providers kept since construction:
 * mPresenter, imageLoader and presenter, in that order. injectMembers first rejects a null target
 * and then reads the providers.
 */
package com.dratavex.chargingpile.app.usercenter;

import com.dratavex.chargingpile.app.usercenter.presenter.RechargeSuccessPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RechargeSuccessMembersInjector implements MembersInjector<RechargeSuccessActivity> {
  private final Provider<RechargeSuccessPresenter> presenter;

  private final Provider<ImageLoader> imageLoader;

  public RechargeSuccessMembersInjector(
      Provider<RechargeSuccessPresenter> presenterProvider, 
      Provider<ImageLoader> imageLoaderProvider) {
    assert presenterProvider != null;
    this.presenter = presenterProvider;
    assert imageLoaderProvider != null;
    this.imageLoader = imageLoaderProvider;
  }

  public static MembersInjector<RechargeSuccessActivity> create(
      Provider<RechargeSuccessPresenter> presenterProvider, 
      Provider<ImageLoader> imageLoaderProvider) {
    return new RechargeSuccessMembersInjector(presenterProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(RechargeSuccessActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two presenter fields come from separate get calls on the same provider. They point to
    // one object only when that provider returns the same instance each time.
    instance.mPresenter = presenter.get();
    instance.imageLoader = imageLoader.get();
    instance.presenter = presenter.get();
  }
}
