/*
 * Holds the bind-phone view passed in at construction. It also builds a WxLoginModel over the API
 * service and a WxLoginPresenter over that model and a view. The generated factories call these
 * methods.
 */
package com.dratavex.chargingpile.app.login.module;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.login.model.WxLoginModel;
import com.dratavex.chargingpile.app.login.contract.BindPhoneContract;
import com.dratavex.chargingpile.app.login.presenter.WxLoginPresenter;

public class BindPhoneModule {
    private BindPhoneContract.BindPhoneView view;

    public BindPhoneModule(BindPhoneContract.BindPhoneView view) {
        this.view = view;
    }

    public BindPhoneContract.BindPhoneView getView() {
        return this.view;
    }

    /**
     * Builds a fresh WxLoginModel on every call.
     */
    public WxLoginModel provideBindPhoneModel(ApiService apiService) {
        return new WxLoginModel(apiService);
    }

    /**
     * The WxLoginPresenter constructor takes the model first and the view second.
     */
    public WxLoginPresenter provideBindPhonePresenter(WxLoginModel model, BindPhoneContract.BindPhoneView view) {
        return new WxLoginPresenter(model, view);
    }
}
