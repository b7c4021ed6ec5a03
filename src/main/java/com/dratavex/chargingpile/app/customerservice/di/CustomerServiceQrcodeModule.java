package com.dratavex.chargingpile.app.customerservice.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.customerservice.contract.CustomerServiceQrcodeContract;
import com.dratavex.chargingpile.app.customerservice.presenter.FeedbackPresenter;
import com.dratavex.chargingpile.app.customerservice.request.FeedbackRequest;

/**
 * Holds the screen view and builds the request and presenter for the QR code customer service page.
 */
public class CustomerServiceQrcodeModule {
    private CustomerServiceQrcodeContract.View view;

    public CustomerServiceQrcodeModule(CustomerServiceQrcodeContract.View view) {
        this.view = view;
    }

    public CustomerServiceQrcodeContract.View getView() {
        return view;
    }

    public FeedbackRequest provideRequest(ApiService apiService) {
        return new FeedbackRequest(apiService);
    }

    public FeedbackPresenter providePresenter(FeedbackRequest request, CustomerServiceQrcodeContract.View view) {
        // The presenter takes the request first and the view second.
        return new FeedbackPresenter(request, view);
    }
}
