/*
 * Keeps the user center view and builds its collaborators. provideHelper wraps an ApiService in a
 * new UserCenterApi, and providePresenter builds a UserCenterPresenter.
 */
package com.dratavex.chargingpile.app.usercenter.di;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.usercenter.api.UserCenterApi;
import com.dratavex.chargingpile.app.usercenter.contract.UserCenterContract;
import com.dratavex.chargingpile.app.usercenter.presenter.UserCenterPresenter;

public class UserCenterModule {
    private UserCenterContract.View view;

    public UserCenterModule(UserCenterContract.View view) {
        this.view = view;
    }

    public UserCenterContract.View getView() {
        return view;
    }

    public UserCenterApi provideHelper(ApiService apiService) {
        return new UserCenterApi(apiService);
    }

    /**
     * Unlike the api-first order, this presenter constructor takes the view first and the api
     * second, and each call makes a new presenter.
     */
    public UserCenterPresenter providePresenter(UserCenterContract.View view, UserCenterApi helper) {
        return new UserCenterPresenter(view, helper);
    }
}
