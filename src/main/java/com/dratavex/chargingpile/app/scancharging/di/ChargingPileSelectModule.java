/*
 * Stores the SelectView passed at construction and builds the pieces around it: a
 * ChargingPileSelectApi wrapping an ApiService and a ChargingPileSelectPresenter that joins the
 * view with that api.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileSelectContract;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPileSelectPresenter;

public class ChargingPileSelectModule {
    private ChargingPileSelectContract.SelectView view;
    public ChargingPileSelectModule(ChargingPileSelectContract.SelectView view) {
        this.view = view;
    }

    public ChargingPileSelectContract.SelectView getView() {
        return view;
    }

    public ChargingPileSelectApi provideModel(ApiService apiService){
        return new ChargingPileSelectApi(apiService);
    }

    public ChargingPileSelectPresenter providePresenter(ChargingPileSelectContract.SelectView view, ChargingPileSelectApi model){
        // ChargingPileSelectPresenter takes the view before the model, the same order as this
        // method's parameters.
        return new ChargingPileSelectPresenter(view,model);
    }
}
