package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.RechargeApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargePresenter;

public class RechargeModule {

    /**
     * Fixed at construction, and getService always returns it.
     */
    private RechargeContract.View service;

    public RechargeModule(RechargeContract.View service){
        this.service = service;
    }

    public RechargeContract.View getService(){
        return service;
    }

    public RechargeApi createRepository(ApiService apiService){
        return new RechargeApi(apiService);
    }

    /**
     * Takes the repository first, but passes the view first to RechargePresenter's constructor.
     */
    public RechargePresenter createPresenter(RechargeApi repository,RechargeContract.View service){
        return new RechargePresenter(service,repository);
    }
}
