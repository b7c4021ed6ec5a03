/*
 * Keeps the recharge-success view and builds its collaborators. provideHelper wraps an ApiService
 * in a new RechargeSuccessApi, and providePresenter builds a RechargeSuccessPresenter from an api
 * and a view.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.RechargeSuccessApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeSuccessContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargeSuccessPresenter;

public class RechargeSuccessModule {
    private RechargeSuccessContract.View view;

    public RechargeSuccessModule(RechargeSuccessContract.View view) {
        this.view = view;
    }

    public RechargeSuccessContract.View getView() {
        return view;
    }

    public RechargeSuccessApi provideHelper(ApiService apiService) {
        return new RechargeSuccessApi(apiService);
    }

    /**
     * Takes the view as an argument rather than using the stored field, passes the api first to
     * the constructor, and returns a new presenter on every call.
     */
    public RechargeSuccessPresenter providePresenter(RechargeSuccessContract.View view, RechargeSuccessApi helper) {
        return new RechargeSuccessPresenter(helper, view);
    }
}
