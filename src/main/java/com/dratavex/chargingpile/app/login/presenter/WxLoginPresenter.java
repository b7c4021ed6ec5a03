/*
 * Runs the WeChat login chain for the bind phone view. The constructor subscribes to BaseResp
 * events on EventBus. A successful auth result stores the authorization code and triggers
 * requestAccessToken, whose result is kept in accessToken. From there the chain goes on to
 * fetchWxUserInfo and then loginWithUnionId, and each step starts the next only from its success
 * callback. loginWithUnionId either finishes login, sends the view to phone binding for status
 * 1031, or shows the error. loginWithPhone is the separate SMS code path. Failure branches hide
 * the loading dialog so the view is not left waiting.
 */
package com.dratavex.chargingpile.app.login.presenter;

import android.content.Context;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.login.model.WxLoginModel;
import com.dratavex.chargingpile.app.login.contract.BindPhoneContract;
import com.dratavex.chargingpile.app.login.entity.LoginInfoEntity;
import com.dratavex.chargingpile.app.login.entity.WXGetAccessTokenEntity;
import com.dratavex.chargingpile.app.login.entity.WXGetUserInfoEntity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.jpush.JPushManager;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 微信绑定手机号Presenter
 */

public class WxLoginPresenter extends BasePresenter<BindPhoneContract.BindPhoneView> {
    private WxLoginModel model;
    /**
     * Set only by requestAccessToken on a response that has a unionid; fetchWxUserInfo and
     * loginWithUnionId read it, so they must not run before that.
     */
    private WXGetAccessTokenEntity accessToken; // 微信授权凭证
    /**
     * Written by the auth event handler just before it calls requestAccessToken, which reads it.
     */
    private String authCode; // 微信授权码
    /**
     * Kept so detachView can unregister it; otherwise the handler would keep firing after the view
     * is gone.
     */
    private Subscription authSubscription;

    public WxLoginPresenter(WxLoginModel model, BindPhoneContract.BindPhoneView view) {
        this.attachView(view);
        this.model = model;

        // Subscribing here ties the auth listener's lifetime to the presenter, ending in
        // detachView.
        subscribeWxAuth();
    }

    /**
     * 订阅微信授权消息
     */
    private void subscribeWxAuth() {
        authSubscription = EventBus.getInstance().toObservable(BaseResp.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object resp) {
                        handleAuthResult((BaseResp) resp);
                    }

                    public void handleAuthResult(BaseResp resp) {
                        // Anything other than ERR_OK, including a null event, only hides the
                        // loading dialog; no message is shown.
                        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) { // 授权成功
                            // The cast requires every ERR_OK BaseResp posted on the bus to be a
                            // SendAuth.Resp.
                            authCode = ((SendAuth.Resp) resp).code; // 获取授权码
                            requestAccessToken(); // 请求AccessToken
                        } else if (mView != null) {
                            mView.hideLoadingDialog(); // 隐藏登录加载
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Unregistering before super.detachView stops auth events from reaching the handler once
        // the view is detached.
        EventBus.getInstance().unregister(authSubscription);
        super.detachView();
    }

    public void sendSmsCode() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object data) {
                handleResponse((BaseResponse) data);
            }

            public void handleResponse(BaseResponse data) {
                // The null check on mView guards responses that arrive after the view has been
                // detached.
                if (mView != null) {
                    if (data != null) {
                        if (data.isSuccess()) {
                            mView.startCountdown();
                        } else {
                            mView.showMessage(data.msg);
                        }
                    } else {
                        mView.showMessage(mView.getContext().getString(R.string.network_error_hint));
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                mView.showMessage(message);
            }
        };

        subscribe(model.requestSmsCode(mView.getPhone())
                , new ProgressSubscriber<>(callback, mView.getContext(), false));
    }

    public void loginWithUnionId() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object data) {
                handleResponse((BaseResponse) data);
            }

            public void handleResponse(BaseResponse<LoginInfoEntity> data) {
                if (mView != null) {
                    // The dialog is hidden before branching, so every outcome, including the bind
                    // phone redirect, leaves the screen usable.
                    mView.hideLoadingDialog(); // 隐藏登录加载
                    if (data != null) {
                        if (data.isSuccess()) {
                            JPushManager.getInstance().setAlias(mView.getContext(), data.data.getUid());
                            // The unionId is stored under the openid key, the same value the login
                            // request sent as openId.
                            model.saveLoginInfo(data.data, accessToken.getUnionid());
                            mView.onLoginComplete();
                        } else if (1031 == data.status) {
                            mView.navigateToBindPhone(accessToken.getUnionid());
                        } else {
                            mView.showErrorToast(data.msg);
                        }
                    } else {
                        mView.showErrorToast(mView.getContext().getString(R.string.network_error_hint));
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                mView.hideLoadingDialog(); // 登录失败, 隐藏登录加载
                mView.showErrorToast(message);
            }
        };

        subscribe(model.requestWxLogin(accessToken.getUnionid())
                , new ProgressSubscriber<>(callback, mView.getContext(), false));
    }

    public void loginWithPhone() {
        // The dialog shown here is hidden in every callback branch below.
        mView.showLoadingDialog();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object data) {
                handleResponse((BaseResponse) data);
            }

            public void handleResponse(BaseResponse<LoginInfoEntity> data) {
                if (mView != null) {
                    mView.hideLoadingDialog(); // 隐藏登录加载
                    if (data != null) {
                        if (data.isSuccess()) {
                            // Sign-in is reported with only the uid, and the phone typed in the
                            // view replaces the returned tel before the info is saved.
                            MobclickAgent.onProfileSignIn(data.data.getUid());
                            mView.onLoginSuccess();
                            data.data.setTel(mView.getPhone());
                            JPushManager.getInstance().setAlias(mView.getContext(), data.data.getUid());
                            // No openId exists on this path, so an empty string is written to the
                            // openid key, replacing any earlier value.
                            model.saveLoginInfo(data.data, "");
                        } else {
                            mView.showFailureToast(data.msg);
                        }
                    } else {
                        mView.showFailureToast(mView.getContext().getString(R.string.network_error_hint));
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                mView.hideLoadingDialog(); // 登录失败, 隐藏登录加载
                mView.showFailureToast(message);
            }
        };

        subscribe(model.requestPhoneLogin(mView.getPhone(), mView.getCode())
                , new ProgressSubscriber<>(callback, mView.getContext(), true));
    }

    /**
     * 请求微信授权凭证
     */
    public void requestAccessToken() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object data) {
                handleResponse((WXGetAccessTokenEntity) data);
            }

            public void handleResponse(WXGetAccessTokenEntity data) {
                if (mView != null) {
                    // A response without a unionid is treated as failure, because the user info
                    // request and the login request are both keyed on it.
                    if (data != null && data.getUnionid() != null) { // 保存数据并请求用户信息
                        mView.onWechatTokenReceived();
                        // Stored before fetchWxUserInfo runs, since that method reads the access
                        // token and unionid from this field.
                        accessToken = data;
                        fetchWxUserInfo();
                    } else { // 获取微信授权凭证出错，隐藏登录加载
                        mView.hideLoadingDialog();
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                mView.hideLoadingDialog(); // 隐藏登录加载
                mView.onWechatTokenFailed(message);
            }
        };

        Context context = mView.getContext();
        // AppSecret 只存于后台：后台用它以授权码换取凭证
        String appId = context.getString(R.string.wx_app_id),
                grantType = "authorization_code";

        // authCode was set by the auth event handler immediately before it called this method.
        subscribe(model.requestWxAccessToken(appId, authCode, grantType)
                , new ProgressSubscriber<>(callback, context, false));
    }

    /**
     * 拉取微信用户信息
     */
    public void fetchWxUserInfo() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onNext(Object data) {
                handleResponse((WXGetUserInfoEntity) data);
            }

            public void handleResponse(WXGetUserInfoEntity data) {
                if (mView != null) {
                    if (data != null) {
                        // The user info fields are not used; a non-null response only signals the
                        // view and moves on to loginWithUnionId.
                        mView.onWechatUserInfoReceived();
                        loginWithUnionId();
                    } else {
                        mView.hideLoadingDialog(); // 隐藏登录加载
                        mView.showToast(mView.getContext().getString(R.string.network_error_hint));
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                mView.hideLoadingDialog(); // 隐藏登录加载
                mView.showToast(message);
            }
        };

        // Both arguments come from the stored token response: its access token and its unionid.
        subscribe(model.requestWxUserInfo(accessToken.getAccess_token(), accessToken.getUnionid())
                , new ProgressSubscriber<>(callback, mView.getContext(), false));
    }
}
