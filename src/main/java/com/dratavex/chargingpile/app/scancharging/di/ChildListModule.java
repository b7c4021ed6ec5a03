/*
 * Keeps the ChildListView passed in and builds its dependencies: a BalancePayApi around an
 * ApiService and a ChargingPresenter joining that api with the view.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.contract.ChildListContract;
import com.dratavex.chargingpile.app.scancharging.api.BalancePayApi;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPresenter;

public class ChildListModule {

    private ChildListContract.ChildListView view;

    public ChildListModule(ChildListContract.ChildListView view) {
        this.view = view;
    }

    public ChildListContract.ChildListView getView() {
        return view;
    }

    public BalancePayApi provideModel(ApiService apiService){ return new BalancePayApi(apiService);}

    /**
     * ChargingPresenter expects the model first and the view second, the reverse of this method's
     * parameters.
     */
    public ChargingPresenter providePresenter(ChildListContract.ChildListView view, BalancePayApi model){return new ChargingPresenter(model,view);}
}
