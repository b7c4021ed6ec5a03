/*
 * Keeps the recharge-record view and builds the pieces its screen uses. provideHelper wraps an
 * ApiService in a new RechargeRecordApi, and providePresenter builds a RechargeRecordPresenter
 * from an api and a view.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.RechargeRecordApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeRecordContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargeRecordPresenter;

public class RechargeRecordModule {
    private RechargeRecordContract.View view;

    public RechargeRecordModule(RechargeRecordContract.View view) {
        this.view = view;
    }

    public RechargeRecordContract.View getView() {
        return view;
    }

    public RechargeRecordApi provideHelper(ApiService apiService) {
        return new RechargeRecordApi(apiService);
    }

    /**
     * The presenter constructor takes the api first and the view second, and each call makes a new
     * presenter.
     */
    public RechargeRecordPresenter providePresenter(RechargeRecordContract.View view, RechargeRecordApi helper) {
        return new RechargeRecordPresenter(helper, view);
    }
}
