/*
 * Fills the image loader and presenter fields of an AbnormalReportActivity from two providers kept
 * since construction. A caller gets an instance through create or the constructor and then calls
 * injectMembers once per activity. Each call asks both providers for a value at that moment.
 */
package com.dratavex.chargingpile.app.usercenter;

import com.dratavex.chargingpile.app.usercenter.presenter.FeedbackPresenter;
import com.dratavex.chargingpile.utils.imageloader.ImageLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AbnormalReportMembersInjector implements MembersInjector<AbnormalReportActivity> {
  private final Provider<ImageLoader> imageLoader;
  private final Provider<FeedbackPresenter> presenter;

  public AbnormalReportMembersInjector(
      Provider<ImageLoader> imageLoaderProvider, 
      Provider<FeedbackPresenter> presenterProvider) {
    // These assert checks run only when Java assertions are enabled. Otherwise a null provider
    // passes here and fails later inside injectMembers.
    assert imageLoaderProvider != null;
    this.imageLoader = imageLoaderProvider;
    assert presenterProvider != null;
    this.presenter = presenterProvider;
  }

  public static MembersInjector<AbnormalReportActivity> create(
      Provider<ImageLoader> imageLoaderProvider, 
      Provider<FeedbackPresenter> presenterProvider) {
    return new AbnormalReportMembersInjector(imageLoaderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AbnormalReportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoader.get();
    instance.presenter = presenter.get();
  }
}
