/*
 * Builds a FeedbackPresenter on each get call. It reads a view and a FeedbackApi from their
 * providers and passes both to the module's providePresenter. The providers are read at get time,
 * not at construction, so each presenter receives whatever they return then.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.app.usercenter.api.FeedbackApi;
import com.dratavex.chargingpile.app.usercenter.contract.AbnormalReportContract;
import com.dratavex.chargingpile.app.usercenter.presenter.FeedbackPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AbnormalReportPresenterFactory implements Factory<FeedbackPresenter> {
  private final AbnormalReportModule module;

  private final Provider<AbnormalReportContract.View> view;

  private final Provider<FeedbackApi> helper;

  public AbnormalReportPresenterFactory(
      AbnormalReportModule module, 
      Provider<AbnormalReportContract.View> view, 
      Provider<FeedbackApi> helper) {
    assert module != null;
    this.module = module;
    assert view != null;
    this.view = view;
    assert helper != null;
    this.helper = helper;
  }

  @Override
  public FeedbackPresenter get() {
    // A null result from the module becomes a NullPointerException with the message below instead
    // of being returned.
    return Preconditions.checkNotNull(
        module.providePresenter(view.get(), helper.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackPresenter> create(
      AbnormalReportModule module, 
      Provider<AbnormalReportContract.View> view, 
      Provider<FeedbackApi> helper) {
    return new AbnormalReportPresenterFactory(module, view, helper);
  }
}
