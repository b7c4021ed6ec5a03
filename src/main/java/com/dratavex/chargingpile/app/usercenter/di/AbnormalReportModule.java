/*
 * Holds the abnormal-report view and builds its collaborators. provideHelper wraps an ApiService
 * in a new FeedbackApi, and providePresenter joins an api and a view into a new FeedbackPresenter.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.FeedbackApi;
import com.dratavex.chargingpile.app.usercenter.contract.AbnormalReportContract;
import com.dratavex.chargingpile.app.usercenter.presenter.FeedbackPresenter;

public class AbnormalReportModule {
    private AbnormalReportContract.View view;

    public AbnormalReportModule(AbnormalReportContract.View view) {
        this.view = view;
    }

    public AbnormalReportContract.View getView() {
        return view;
    }

    public FeedbackApi provideHelper(ApiService apiService) {
        return new FeedbackApi(apiService);
    }

    /**
     * Uses the view passed in, not the stored field, and builds a new presenter on every call.
     */
    public FeedbackPresenter providePresenter(AbnormalReportContract.View view, FeedbackApi helper) {
        return new FeedbackPresenter(helper, view);
    }
}
