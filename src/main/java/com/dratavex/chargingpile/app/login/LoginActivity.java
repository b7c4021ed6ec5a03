/*
 * Login screen with two routes: a phone number plus an SMS code, or WeChat authorization started
 * through the WeChat SDK. Live checks on the two input fields enable the code and login buttons,
 * and every tap is throttled to one per second. Code sending and phone login are handed to the
 * injected presenter. The remaining public methods implement the BindPhoneView contract for
 * loading, messages, navigation and the WeChat steps. Finishing a login sets an is_refresh result
 * and closes the screen backward, while navigateToBindPhone opens BindPhoneActivity with the
 * unionid.
 */
package com.dratavex.chargingpile.app.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.login.contract.BindPhoneContract;
import com.dratavex.chargingpile.app.login.presenter.WxLoginPresenter;
import com.dratavex.chargingpile.app.login.module.BindPhoneModule;
import com.dratavex.chargingpile.app.usercenter.WebViewActivity;
import com.dratavex.chargingpile.utils.PayAppUtils;
import com.dratavex.chargingpile.widget.ClearableEditText;
import com.dratavex.chargingpile.widget.CommonCountdownButton;
import com.dratavex.lib_network.CancelListener;
import com.dratavex.lib_network.ProgressHandler;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.SpUtils;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

public class LoginActivity extends BaseMvpActivity<WxLoginPresenter> implements BindPhoneContract.BindPhoneView {

    @BindView(R.id.et_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_verification_code)
    ClearableEditText etVerificationCode;
    @BindView(R.id.bt_get_verification_code)
    CommonCountdownButton btGetVerificationCode;
    @BindView(R.id.bt_login)
    AppCompatButton btLogin;
    @BindView(R.id.tv_wechat_login)
    AppCompatTextView tvWechatLogin;
    @BindView(R.id.tv_protocol)
    AppCompatTextView tvProtocol;

    /**
     * Current loading dialog handler, or null when none is shown.
     */
    private ProgressHandler loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btGetVerificationCode.cancelCountdown();
    }

    /**
     * Must run before the finish call in onLoginSuccess and onLoginComplete, because a result set
     * after finishing does not reach the caller.
     */
    private void finishWithRefresh() {
        Intent intent = new Intent();
        intent.putExtra("is_refresh", true);
        // The code is RESULT_CANCELED, so the caller must read the is_refresh extra
        // rather than rely on the code.
        setResult(RESULT_CANCELED, intent);
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.login);

        // 获取本地电话号码
        String tel = SpUtils.getInstance().getString("tel");
        // The last saved phone number is pre-filled, and when one exists the cursor moves straight
        // to the code field.
        etPhone.setText(tel);
        if (!StringUtils.isEmpty(tel)) {
            etVerificationCode.requestFocus();
        }

        // rx 流水账
        Observable.combineLatest(RxTextView.textChanges(etPhone),
                RxTextView.textChanges(etVerificationCode),
                (phoneText, codeText) -> {
                    // Same rule as the bind screen: an 11-character phone enables the code button,
                    // and login also needs a code of at least 4 characters. For example,
                    // "12345678901" with "1234" enables both.
                    boolean phoneValid = isPhoneValid(phoneText.toString());
                    btGetVerificationCode.setButtonEnabled(phoneValid);
                    return phoneValid && isCodeValid(codeText.toString());
                }
        )
                .compose(bindToLifecycle())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean enabled) {
                        btLogin.setEnabled(enabled);
                    }
                });

        // 获取验证码
        RxView.clicks(btGetVerificationCode.getButton())
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe((Void aVoid) -> mPresenter.sendSmsCode());

        // 微信登录
        RxView.clicks(tvWechatLogin)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe((Void aVoid) -> startWechatLogin());

        // 登录
        RxView.clicks(btLogin)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe((Void aVoid) -> mPresenter.loginWithPhone());

        // 协议
        RxView.clicks(tvProtocol)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe((Void aVoid) -> {
                    Intent i = new Intent(mActivity, WebViewActivity.class);
                    i.putExtra("url", "https://web.charging.example/html/userAgreement");
                    i.putExtra("title", getString(R.string.user_agreement));
                    mSwipeBackHelper.startActivityWithForward(i);
                });
    }

    private boolean isPhoneValid(String phone) {
        // Only the length is checked.
        return phone.length() == 11;
    }

    private boolean isCodeValid(String code) {
        return code.length() >= 4;
    }

    /**
     * 微信一键登录
     */
    private void startWechatLogin() {
        // Holds the boolean returned by sendReq, which is only logged.
        final boolean res;
        // Without WeChat installed, the flow stops here with a toast, before any dialog is shown.
        if (!PayAppUtils.isWechatInstalled(mActivity)) {
            ToastUtils.showResource(R.string.not_winxin);
            return;
        }
        // 显示加载框
        showLoadingDialog();

        // 注册微信
        String wxAppId = getString(R.string.wx_app_id);
        // The app id comes from resources and is registered before the request is sent, so the
        // request goes out under that id.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, wxAppId, false);
        api.registerApp(wxAppId);
        //获取微信授权,发送异步请求
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "wechat_sdk";
        //向微信发送请求
        res = api.sendReq(req);
        // Only the send result is logged here. The authorization outcome is not handled in this
        // method.
        Logger.debug("TAG ---- 微信登录是否发送成功：" + res);
    }

    @Override
    public void initPresenter() {
        // Builds the dependencies with this activity as the view and injects them, supplying the
        // presenter used by the click handlers.
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new BindPhoneModule(this))
                .inject(this);
    }

    // ~~~ BindPhoneView实现

    @Override
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText().toString().trim();
    }


    @Override
    public void showLoadingDialog() {
        // A dialog is created only when none exists, so a second call while one is showing is
        // ignored.
        if (loadingDialog == null) {
            loadingDialog = new ProgressHandler(mActivity, new CancelListener() {
                @Override
                public void cancelRequest() {

                }
            }, true, false, true, R.string.loading);
            // 1: 显示加载框
            loadingDialog.obtainMessage(1).sendToTarget();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // 2: 关闭加载框
            loadingDialog.obtainMessage(2).sendToTarget();
            // Clearing the reference lets the next show call build a fresh dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void navigateToBindPhone(String unionid) {
        // The typed phone goes along as "tel" only when it is non-empty, and BindPhoneActivity
        // pre-fills it. The "unionid" extra is read there by getUnionId.
        String tel = etPhone.getText().toString().trim();
        Intent i = new Intent(this, BindPhoneActivity.class);
        i.putExtra("unionid", unionid);
        if (!StringUtils.isEmpty(tel)) {
            i.putExtra("tel", tel);
        }
        // This screen stays in the back stack, and the bind screen opens forward on top of it.
        mSwipeBackHelper.startActivityWithForward(i);
    }

    @Override
    public void startCountdown() {
        // 60000 ms in total, in 1000 ms steps. Focus then moves to the code field so the user can
        // type the SMS code.
        btGetVerificationCode.startCountdown(60 * 1000, 1000L);
        // 焦点
        etVerificationCode.requestFocus();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showText(message);
    }

    @Override
    public void onLoginSuccess() {
        // Unlike onLoginComplete, this also shows a success toast before returning the is_refresh
        // result.
        ToastUtils.showResource(R.string.login_success);
        finishWithRefresh();
        mSwipeBackHelper.finishWithBackward();
    }

    @Override
    public void showFailureToast(String errorMsg) {
        ToastUtils.showText(errorMsg);
    }

    @Override
    public void onLoginComplete() {
        // Returns the is_refresh result and closes with the backward transition, without a toast.
        finishWithRefresh();
        mSwipeBackHelper.finishWithBackward();
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.showText(message);
    }


    // ~~~ 微信统一授权登陆回调结果

    @Override
    public void onWechatTokenReceived() {
        // Logs only; nothing on screen changes at this step.
        Logger.info("getWXAccessTokenSuccess --- 准备去获取用户信息");
    }

    @Override
    public void onWechatTokenFailed(String errorMsg) {
        Logger.info("getWXAccessTokenFailure --- 获取微信 token失败 ");
        ToastUtils.showText(errorMsg);
    }

    @Override
    public void onWechatUserInfoReceived() {
        Logger.info("getWXUserInfoSuccess --- 获取用户信息成功");
    }

    @Override
    public void showToast(String message) {
        Logger.info("showError --- 获取用户信息失败");
        ToastUtils.showText(message);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

}
