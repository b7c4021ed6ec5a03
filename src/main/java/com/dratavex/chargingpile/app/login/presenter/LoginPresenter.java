/*
 * Drives the phone login screen. Each action reads its inputs from the attached view and asks
 * LoginContract.LoginModel for an Observable. It then subscribes that Observable through
 * BasePresenter.subscribe, using a ProgressSubscriber whose callback maps the outcome back to view
 * methods. sendSmsCode starts the countdown on success. login records the sign-in, sets the push
 * alias and stores the login info before telling the view. Failures go to showPhoneError for the
 * code request and to showCodeError for login.
 */
package com.dratavex.chargingpile.app.login.presenter;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.login.contract.LoginContract;
import com.dratavex.chargingpile.app.login.entity.LoginInfoEntity;
import com.dratavex.chargingpile.utils.jpush.JPushManager;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.umeng.analytics.MobclickAgent;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
    private LoginContract.LoginModel model;

    public LoginPresenter(LoginContract.LoginView view, LoginContract.LoginModel model){
        attachView(view);
        this.model = model;
    }

    public void sendSmsCode(){
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object data) {
                handleResponse((BaseResponse) data);
            }

            public void handleResponse(BaseResponse data){
                // A null response is shown as the network error hint, while a failed response
                // shows the server's msg.
                if (data != null){
                    if (data.isSuccess()){
                        mView.startCountdown();
                    } else {
                        mView.showPhoneError(data.msg);
                    }
                } else {
                    mView.showPhoneError(mView.getContext().getString(R.string.network_error_hint));
                }
            }

            @Override
            public void onError(int status, String message) {
                mView.showPhoneError(message);
            }
        };

        subscribe(model.requestVerificationCode(mView.getPhone())
                , new ProgressSubscriber<>(callback, mView.getContext(), false));
    }

    public void login(){
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object data) {
                handleResponse((BaseResponse) data);
            }

            public void handleResponse(BaseResponse<LoginInfoEntity> data){
                if (data != null){
                    if (data.isSuccess()){
                        // On success the sign-in is reported with the uid, the uid becomes the
                        // push alias, and the login info is stored, all before onLoginSuccess is
                        // called.
                        MobclickAgent.onProfileSignIn("WeChat",data.data.getUid());
                        JPushManager.getInstance().setAlias(mView.getContext(),data.data.getUid());
                        // The view's union id is saved under the openid key, the same value sent
                        // as openId in the login request.
                        model.saveLoginInfo(data.data,mView.getUnionId());
                        mView.onLoginSuccess();
                    } else {
                        mView.showCodeError(data.msg);
                    }
                } else {
                    mView.showCodeError(mView.getContext().getString(R.string.network_error_hint));
                }
            }

            @Override
            public void onError(int status, String message) {
                mView.showCodeError(message);
            }
        };

        subscribe(model.login(mView.getPhone(), mView.getCode(),mView.getUnionId())
                , new ProgressSubscriber<>(callback, mView.getContext(), true, R.string.loading));
    }
}
