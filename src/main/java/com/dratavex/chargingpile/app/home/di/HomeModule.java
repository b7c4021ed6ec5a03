/*
 * Holds the home view passed in at construction and sets out how the home graph is built: the
 * repository from an ApiService, then the presenter from the view and that repository.
 */
package com.dratavex.chargingpile.app.home.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.home.contract.HomeContract.HomeView;
import com.dratavex.chargingpile.app.home.presenter.HomePresenter;
import com.dratavex.chargingpile.app.home.repository.ChargingRepository;

public class HomeModule {

    private final HomeView homeView;

    public HomeModule(HomeView homeView) {
        this.homeView = homeView;
    }

    HomeView provideHomeView(){
        return homeView;
    }

    /**
     * Builds a new repository on every call.
     */
    ChargingRepository provideChargingRepository(ApiService apiService) {
        return new ChargingRepository(apiService);
    }

    HomePresenter providePresenter(HomeView homeView, ChargingRepository chargingRepository) {
        return new HomePresenter(homeView, chargingRepository);
    }
}
