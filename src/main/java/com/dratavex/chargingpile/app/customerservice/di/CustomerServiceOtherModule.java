/*
 * Carries the shared-form activity as its View and builds a ComplaintRequest and
 * ComplaintPresenter for it. The factories in this package call these methods, and the presenter
 * factory passes the view it gets back into providePresenter.
 */
package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceOtherContract;
import com.dratavex.chargingpile.app.customerservice.presenter.ComplaintPresenter;
import com.dratavex.chargingpile.app.customerservice.request.ComplaintRequest;

/**
 * Holds the screen view and builds the request and presenter for the "other" customer service page.
 */
public class CustomerServiceOtherModule {
    /**
     * Set once in the constructor and only read through getView.
     */
    private CustomerServiceOtherContract.View view;

    public CustomerServiceOtherModule(CustomerServiceOtherContract.View view) {
        this.view = view;
    }

    public CustomerServiceOtherContract.View getView() {
        return view;
    }

    /**
     * Returns a new ComplaintRequest bound to the given ApiService on every call.
     */
    public ComplaintRequest provideRequest(ApiService apiService) {
        return new ComplaintRequest(apiService);
    }

    public ComplaintPresenter providePresenter(ComplaintRequest request, CustomerServiceOtherContract.View view) {
        // The presenter takes the request first and the view second.
        return new ComplaintPresenter(request, view);
    }
}
