package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceUnlinkContract;
import com.dratavex.chargingpile.app.customerservice.presenter.ConsultPresenter;
import com.dratavex.chargingpile.app.customerservice.request.ConsultRequest;

/**
 * Holds the screen view and builds the request and presenter for the unlink customer service page.
 */
public class CustomerServiceUnlinkModule {
    private CustomerServiceUnlinkContract.View view;

    public CustomerServiceUnlinkModule(CustomerServiceUnlinkContract.View view) {
        this.view = view;
    }

    public CustomerServiceUnlinkContract.View getView() {
        return view;
    }

    public ConsultRequest provideRequest(ApiService apiService) {
        return new ConsultRequest(apiService);
    }

    public ConsultPresenter providePresenter(ConsultRequest request, CustomerServiceUnlinkContract.View view) {
        // The presenter takes the request first and the view second.
        return new ConsultPresenter(request, view);
    }
}
