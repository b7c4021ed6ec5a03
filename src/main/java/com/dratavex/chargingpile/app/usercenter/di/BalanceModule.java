package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.BalanceApi;
import com.dratavex.chargingpile.app.usercenter.contract.BalanceContract;
import com.dratavex.chargingpile.app.usercenter.presenter.BalancePresenter;

public class BalanceModule {

    /**
     * Set once in the constructor, and getService returns this same instance every time.
     */
    private BalanceContract.View service;


    public BalanceModule(BalanceContract.View service){
        this.service = service;
    }

    public BalanceContract.View getService(){
        return service;
    }

    public BalanceApi createRecordRepository(ApiService context){
        return new BalanceApi(context);
    }

    /**
     * Parameter order differs from BalancePresenter's constructor, which takes the api first.
     */
    public BalancePresenter createPresenter(BalanceContract.View service,BalanceApi api){
        return new BalancePresenter(api,service);
    }
}
