/*
 * Supplies the parts of the delay-charge screen: the view is fixed when the module is constructed,
 * the repository wraps an ApiService, and the presenter is built from the view and the repository.
 */
package com.dratavex.chargingpile.app.delaychargetime.model;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.delaychargetime.contract.DelayChargeTimeContract.DelayChargeTimeView;
import com.dratavex.chargingpile.app.delaychargetime.presenter.DelayChargeTimePresenter;

/**
 * Function: 充电桩app延时充电 Module
 */
public class DelayChargeTimeModule {

    private DelayChargeTimeView view;

    public DelayChargeTimeModule(DelayChargeTimeView view) {
        this.view = view;
    }

    public DelayChargeTimeView getView() {
        return view;
    }

    public DelayChargeTimeRepository provideRepository(ApiService apiService) {
        return new DelayChargeTimeRepository(apiService);
    }

    /**
     * The view argument, not the stored field, is what reaches the presenter; the generated
     * factory feeds it from getView, so both are the same object.
     */
    public DelayChargeTimePresenter providePresenter(DelayChargeTimeView view,
                                                     DelayChargeTimeRepository repository) {
        return new DelayChargeTimePresenter(repository, view);
    }
}
