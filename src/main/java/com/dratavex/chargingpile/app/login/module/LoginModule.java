/*
 * Holds the login view passed in at construction. It also builds a LoginModel over the API service
 * and a LoginPresenter over a view and a model. The generated factories call these methods.
 */
package com.dratavex.chargingpile.app.login.module;

import com.dratavex.chargingpile.api.ApiService;
import com.dratavex.chargingpile.app.login.model.LoginModel;
import com.dratavex.chargingpile.app.login.contract.LoginContract;
import com.dratavex.chargingpile.app.login.presenter.LoginPresenter;

public class LoginModule {
    private LoginContract.LoginView view;

    public LoginModule(LoginContract.LoginView view) {
        this.view = view;
    }

    public LoginContract.LoginView getView() {
        return this.view;
    }

    /**
     * Creates a new LoginModel on each call; nothing is cached.
     */
    public LoginContract.LoginModel provideLoginModel(ApiService apiService) {
        return new LoginModel(apiService);
    }

    public LoginPresenter provideLoginPresenter(LoginContract.LoginModel model, LoginContract.LoginView view) {
        // LoginPresenter takes the view first and the model second, the reverse of this method's
        // parameter order.
        return new LoginPresenter(view, model);
    }
}
