/*
 * Lets the user type a charging pile number and look it up. The confirm button is enabled only
 * while the field is not empty. A click asks the presenter to load pile details, and the presenter
 * reads the number back through getEnteredNumber rather than receiving it as an argument. The
 * outcome arrives through showPileDetails, which opens SelectDurationActivity, or showNumberError.
 * initPresenter must inject mPresenter before any click can reach it.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileSelectContract;
import com.dratavex.chargingpile.app.scancharging.di.ChargingPileSelectModule;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPileSelectPresenter;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.BleEvent;
import com.dratavex.chargingpile.widget.ClearableEditText;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EnterNumberActivity extends BaseMvpActivity<ChargingPileSelectPresenter> implements ChargingPileSelectContract.SelectView {

    @BindView(R.id.et_number)
    ClearableEditText etNumber;
    @BindView(R.id.bt_confirm)
    AppCompatButton btConfirm;
    private final int requestCode=1;
    /**
     * Built on the first number error and reused for every later one.
     */
    private CommonDialog errorDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_number;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This compares the method parameter, which shadows the field. Only request code 2 posts
        // the scan event, and it does so whatever the result code is.
        if(requestCode == 2)
        {
            EventBus.getInstance().post(BleEvent.createScanEvent());
        }
    }

    @Override
    public void initData() {

        initToolbarWithTitleRes(R.string.enter_number);
        // RxBinding's textChanges emits the current text when subscribed. That means the button
        // state is set right away, not only after the first edit.
        RxTextView.textChanges(etNumber)
                .compose(bindToLifecycle())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        updateConfirmEnabled(charSequence);
                    }

                    public void updateConfirmEnabled(CharSequence charSequence) {
                        // The raw text is checked here, while getEnteredNumber trims it later.
                        boolean enabled = !StringUtils.isEmpty(charSequence);
                        btConfirm.setEnabled(enabled);
                    }
                });
        // Only the first click in each one-second window goes through, so one lookup starts per
        // burst of taps.
        RxView.clicks(btConfirm)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onConfirmClicked(aVoid);
                    }

                    public void onConfirmClicked(Void aVoid) {
                        // Input is not passed here. The typed number is exposed through
                        // getEnteredNumber.
                        mPresenter.loadPileDetails();
                    }
                });
    }

    @Override
    public void initView() {
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public Context getContext() {
        // The activity itself is handed out as the Context for the presenter.
        return mActivity;
    }

    /**
     * Returns the number field's text with surrounding whitespace trimmed.
     */
    @Override
    public String getEnteredNumber() {
        return etNumber.getText().toString().trim();
    }

    @Override
    public void showPileDetails(ChargingPileSelectDetailsEntity data) {
        Intent intent = new Intent(this,SelectDurationActivity.class);
        // The entity travels as an intent extra, and the receiving screen must read it under this
        // same "DATA_KEY" key.
        intent.putExtra("DATA_KEY",data);
        mSwipeBackHelper.startActivityWithForward(intent);
    }

    /**
     * 检测数字合法性错误
     * @param code  状态码
     * @param error 错误描述
     */
    @Override
    public void showNumberError(int code, String error) {
        // Code 0 shows the fixed wrong-number dialog. Any other code shows the given error text as
        // a toast.
        if (code == 0) {
            showNumberErrorDialog();
        } else {
            ToastUtils.show(error);
        }
    }

    private void showNumberErrorDialog() {
        // The dialog is set up once. Later errors just show the same instance again.
        if (errorDialog == null) {
            errorDialog = new CommonDialog(mActivity);
            errorDialog.setTitle(R.string.the_current_number_error);
            errorDialog.setMessageResId(R.string.please_enter_the_correct_two_number);
            // The single button's listener adds no action of its own.
            errorDialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        errorDialog.show();

    }


    @Override
    public void initPresenter() {
        // Builds a subcomponent from the application component with a module holding this view,
        // then injects this activity's fields.
        EstateChargingPileApplicationLike.applicationLike.getAppComponent()
                .plus(new ChargingPileSelectModule(this))
                .inject(this);
    }
}
