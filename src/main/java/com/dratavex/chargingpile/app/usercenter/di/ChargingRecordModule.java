/*
 * Keeps the charging-record screen's View and builds the ChargingRecordApi and
 * ChargingRecordPresenter that this package's factories supply.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.ChargingRecordApi;
import com.dratavex.chargingpile.app.usercenter.contract.ChargingRecordContract;
import com.dratavex.chargingpile.app.usercenter.presenter.ChargingRecordPresenter;

public class ChargingRecordModule {

    /**
     * Set once in the constructor, and every getView call returns this instance.
     */
    private ChargingRecordContract.View view;

    public ChargingRecordModule(ChargingRecordContract.View view){
        this.view = view;
    }

    public ChargingRecordContract.View getView(){
        return view;
    }

    /**
     * Returns a new ChargingRecordApi around the given ApiService on every call; no instance is
     * reused.
     */
    public ChargingRecordApi createRepository(ApiService apiService){
        return new ChargingRecordApi(apiService);
    }

    /**
     * Takes (view, api) but ChargingRecordPresenter's constructor takes (api, view), so the order
     * is swapped here.
     */
    public ChargingRecordPresenter createPresenter(ChargingRecordContract.View view,ChargingRecordApi api){
        return new ChargingRecordPresenter(api,view);
    }
}
