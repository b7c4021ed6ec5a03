/*
 * Second step of WeChat login: the user enters a phone number and an SMS code to link with the
 * unionid passed in the starting Intent. Text changes in both fields feed one combined check that
 * enables the code and login buttons. All taps are throttled to one per second. Code and login
 * taps go to the injected presenter, and the agreement tap opens a web page. The getters expose
 * the inputs through the view contract, and on success the screen opens HomeActivity and finishes.
 */
package com.dratavex.chargingpile.app.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.login.contract.LoginContract;
import com.dratavex.chargingpile.app.login.presenter.LoginPresenter;
import com.dratavex.chargingpile.app.login.module.LoginModule;
import com.dratavex.chargingpile.app.usercenter.WebViewActivity;
import com.dratavex.chargingpile.widget.ClearableEditText;
import com.dratavex.chargingpile.widget.CommonCountdownButton;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

/**
 * Binds a phone number after WeChat login. It reuses LoginView, and getUnionId hands out the
 * unionid received from LoginActivity.
 */
public class BindPhoneActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.et_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_verification_code)
    ClearableEditText etVerificationCode;
    @BindView(R.id.bt_get_verification_code)
    CommonCountdownButton btGetVerificationCode;
    @BindView(R.id.bt_login)
    AppCompatButton btLogin;
    @BindView(R.id.tv_protocol)
    AppCompatTextView tvProtocol;
    /**
     * Set from the "unionid" extra in initData, and null if the Intent carried none.
     */
    private String unionid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 标题
        initToolbarWithTitleRes(R.string.bind_phone);

        Intent intent = getIntent();
        unionid = intent.getStringExtra("unionid");
        // LoginActivity adds "tel" only when its phone field is non-empty. When the extra is
        // present, the number is pre-filled and focus jumps to the code field.
        if (intent.hasExtra("tel")) {
            String tel = intent.getStringExtra("tel");
            etPhone.setText(tel);
            if (!StringUtils.isEmpty(tel)) {
                etVerificationCode.requestFocus();
            }
        }

        // rx 流水账
        Observable.combineLatest(RxTextView.textChanges(etPhone),
                RxTextView.textChanges(etVerificationCode),
                (phoneText, codeText) -> {
                    // Runs whenever either field changes, once both have emitted. The code button
                    // depends only on the phone, while login needs both. Phone "12345678901" (11
                    // chars) with code "123" enables the code button but keeps login disabled;
                    // code "1234" also enables login.
                    boolean phoneValid = isPhoneValid(phoneText.toString());
                    btGetVerificationCode.setButtonEnabled(phoneValid);
                    return phoneValid && isCodeValid(codeText.toString());
                })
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
                        // Login stays disabled until the combined check emits true.
                        btLogin.setEnabled(enabled);
                    }
                });

        // 获取验证码
        RxView.clicks(btGetVerificationCode.getButton())
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe((Void aVoid) -> mPresenter.sendSmsCode());

        // 登录
        RxView.clicks(btLogin)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe((Void aVoid) -> mPresenter.login());

        // 协议
        RxView.clicks(tvProtocol)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe((Void aVoid) ->{
                    // Opens the user agreement page in WebViewActivity, passing its URL and a
                    // localized title as extras.
                    Intent i = new Intent(mActivity, WebViewActivity.class);
                    i.putExtra("url", "https://web.charging.example/html/userAgreement");
                    i.putExtra("title", getString(R.string.user_agreement));
                    mSwipeBackHelper.startActivityWithForward(i);
                });
    }

    private boolean isPhoneValid(String phone) {
        // Length is the only check, so any 11 characters pass.
        return phone.length() == 11;
    }

    private boolean isCodeValid(String code) {
        // Four or more characters count as a code.
        return code.length() >= 4;
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void initPresenter() {
        // Builds the login dependencies with this activity as the view and injects them. This
        // supplies the presenter that the click handlers call.
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new LoginModule(this))
                .inject(this);

    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public String getPhone() {
        // Surrounding spaces are removed from the value handed out.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText().toString().trim();
    }

    /**
     * Returns null if the starting Intent had no "unionid" extra.
     */
    @Override
    public String getUnionId() {
        // The unionid is handed out through the getUnionId slot of LoginView.
        return unionid;
    }

    @Override
    public void startCountdown() {
        // 60 * 1000 gives a 60000 ms countdown with a 1000 ms step, which is about 60 ticks.
        btGetVerificationCode.startCountdown(60 * 1000, 1000L);
        // 焦点
        etVerificationCode.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the button's countdown when the screen is destroyed, after the base class
        // teardown.
        btGetVerificationCode.cancelCountdown();
    }

    @Override
    public void showPhoneError(String errorMsg) {
        ToastUtils.showText(errorMsg);
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showResource(R.string.login_success);
        Intent intent = new Intent(mActivity, HomeActivity.class);
        intent.putExtra("is_refresh", true);
        // Sends is_refresh=true to HomeActivity and finishes this screen.
        mSwipeBackHelper.startActivityWithForwardAndFinish(intent);

    }

    @Override
    public void showCodeError(String errorMsg) {
        ToastUtils.showText(errorMsg);
    }
}
