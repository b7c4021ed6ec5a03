/*
 * Keeps the details view passed at construction and builds the two other parts: a
 * ChargingDetailsApi wrapping an ApiService and a ChargingDetailsPresenter joining a view with
 * that api.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingDetailsContract;
import com.dratavex.chargingpile.app.scancharging.api.ChargingDetailsApi;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingDetailsPresenter;

public class ChargingDetailsModule {

    private ChargingDetailsContract.ChargingDetailsView view;

    public ChargingDetailsModule(ChargingDetailsContract.ChargingDetailsView view) {
        this.view = view;
    }

    public ChargingDetailsContract.ChargingDetailsView getView() {
        return view;
    }

    public ChargingDetailsApi provideModel(ApiService api){
        return new ChargingDetailsApi(api);
    }

    public ChargingDetailsPresenter providePresenter(ChargingDetailsContract.ChargingDetailsView view, ChargingDetailsApi model){
        // ChargingDetailsPresenter takes the model first and the view second, reversed from this
        // method's parameters.
        return new ChargingDetailsPresenter(model,view);
    }
}
