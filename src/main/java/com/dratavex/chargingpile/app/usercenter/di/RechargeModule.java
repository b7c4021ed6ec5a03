/*
 * Holds the recharge screen's View and builds the RechargeApi and RechargePresenter that the
 * recharge factories supply.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.RechargeApi;
import com.dratavex.chargingpile.app.usercenter.contract.RechargeContract;
import com.dratavex.chargingpile.app.usercenter.presenter.RechargePresenter;

public class RechargeModule {

    /**
     * Fixed at construction, and getView always returns it.
     */
    private RechargeContract.View view;

    public RechargeModule(RechargeContract.View view){
        this.view = view;
    }

    public RechargeContract.View getView(){
        return view;
    }

    /**
     * Makes a new RechargeApi around the given ApiService on each call.
     */
    public RechargeApi createRepository(ApiService apiService){
        return new RechargeApi(apiService);
    }

    /**
     * Unlike the other modules, the repository comes first here, and RechargePresenter takes
     * (view, repository); callers must match this order.
     */
    public RechargePresenter createPresenter(RechargeApi repository,RechargeContract.View view){
        return new RechargePresenter(view,repository);
    }
}
