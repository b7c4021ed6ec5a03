/*
 * Carries the charging report activity as its View and builds the request and presenter for it.
 * The factories in this package call these methods, so the view they read through getView is the
 * same one that the presenter factory passes back into providePresenter.
 */
package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceContract;
import com.dratavex.chargingpile.app.customerservice.presenter.AbnormalReportPresenter;
import com.dratavex.chargingpile.app.customerservice.request.AbnormalReportRequest;

/**
 * Holds the screen view and builds the request and presenter for the charging customer service page.
 */
public class CustomerServiceModule {
    /**
     * Set once in the constructor; if it is null, CustomerServiceChargingViewFactory.get() throws.
     */
    private CustomerServiceContract.View view;

    public CustomerServiceModule(CustomerServiceContract.View view) {
        this.view = view;
    }

    public CustomerServiceContract.View getView() {
        return view;
    }

    /**
     * Returns a new request bound to the given ApiService on every call.
     */
    public AbnormalReportRequest provideRequest(ApiService apiService) {
        return new AbnormalReportRequest(apiService);
    }

    public AbnormalReportPresenter providePresenter(AbnormalReportRequest request, CustomerServiceContract.View view) {
        // The presenter takes the request first and the view second.
        return new AbnormalReportPresenter(request, view);
    }
}
