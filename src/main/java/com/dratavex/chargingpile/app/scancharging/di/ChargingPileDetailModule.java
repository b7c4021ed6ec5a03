/*
 * Carries the DetailView given at construction and builds its dependencies: a
 * ChargingPileSelectApi around an ApiService, and a ScanChargingPresenter combining the view and
 * that api.
 */
package com.dratavex.chargingpile.app.scancharging.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileDetailContract;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;
import com.dratavex.chargingpile.app.scancharging.presenter.ScanChargingPresenter;

public class ChargingPileDetailModule {
    private ChargingPileDetailContract.DetailView view;
    public ChargingPileDetailModule(ChargingPileDetailContract.DetailView view) {
        this.view = view;
    }

    public ChargingPileDetailContract.DetailView getView() {
        return view;
    }

    public ChargingPileSelectApi provideModel(ApiService apiService){
        return new ChargingPileSelectApi(apiService);
    }

    public ScanChargingPresenter providePresenter(ChargingPileDetailContract.DetailView view, ChargingPileSelectApi model){
        // ScanChargingPresenter takes the view first, then the model, matching this method's
        // parameter order.
        return new ScanChargingPresenter(view,model);
    }
}
