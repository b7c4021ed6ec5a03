/*
 * Binds the login screen's six view fields to views found under a root view, and clears them again
 * later. The constructor looks up each id and casts it to the field's widget type. After unbind
 * the activity holds no references to these views, and a binding can be unbound at most once.
 */
package com.dratavex.chargingpile.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.ClearableEditText;
import com.dratavex.chargingpile.widget.CommonCountdownButton;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws, with a message naming the field, if the id is missing under source
        // or the view is not of the given class. The layout and the field types must therefore
        // agree.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearableEditText.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearableEditText.class);
        target.btGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.bt_get_verification_code, "field 'btGetVerificationCode'", CommonCountdownButton.class);
        target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
        target.tvWechatLogin = Utils.findRequiredViewAsType(source, R.id.tv_wechat_login, "field 'tvWechatLogin'", AppCompatTextView.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that this binding counts as spent even if
        // clearing the views goes wrong.
        this.target = null;

        target.etPhone = null;
        target.etVerificationCode = null;
        target.btGetVerificationCode = null;
        target.btLogin = null;
        target.tvWechatLogin = null;
        target.tvProtocol = null;
    }
}
