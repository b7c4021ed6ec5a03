/*
 * Holds the balance screen's View and builds the BalanceApi and BalancePresenter that the
 * factories in this package hand out.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.BalanceApi;
import com.dratavex.chargingpile.app.usercenter.contract.BalanceContract;
import com.dratavex.chargingpile.app.usercenter.presenter.BalancePresenter;

public class BalanceModule {

    /**
     * Set once in the constructor, and getView returns this same instance every time.
     */
    private BalanceContract.View view;


    public BalanceModule(BalanceContract.View view){
        this.view = view;
    }

    public BalanceContract.View getView(){
        return view;
    }

    /**
     * Each call wraps the given ApiService in a new BalanceApi, so no instance is cached here.
     */
    public BalanceApi createRecordRepository(ApiService apiService){
        return new BalanceApi(apiService);
    }

    /**
     * Parameters arrive as (view, api) but BalancePresenter takes (api, view), so keep that swap
     * if either signature changes.
     */
    public BalancePresenter createPresenter(BalanceContract.View view,BalanceApi api){
        return new BalancePresenter(api,view);
    }
}
