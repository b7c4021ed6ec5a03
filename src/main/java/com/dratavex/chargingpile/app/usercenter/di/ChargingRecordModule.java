package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.ChargingRecordApi;
import com.dratavex.chargingpile.app.usercenter.contract.ChargingRecordContract;
import com.dratavex.chargingpile.app.usercenter.presenter.ChargingRecordPresenter;

public class ChargingRecordModule {

    /**
     * Set once in the constructor, and every getService call returns this instance.
     */
    private ChargingRecordContract.View service;

    public ChargingRecordModule(ChargingRecordContract.View service){
        this.service = service;
    }

    public ChargingRecordContract.View getService(){
        return service;
    }

    public ChargingRecordApi createRepository(ApiService apiService){
        return new ChargingRecordApi(apiService);
    }

    /**
     * The view comes first here, but ChargingRecordPresenter's constructor takes the api first.
     */
    public ChargingRecordPresenter createPresenter(ChargingRecordContract.View service,ChargingRecordApi api){
        return new ChargingRecordPresenter(api,service);
    }
}
