/*
 * Shows one charging order's details and keeps its live state on screen. initView loads the order
 * through the injected presenter, showDetails fills the views and starts a countdown or
 * elapsed-time ticker, and the presenter answers through the ChargingDetailsView callbacks. The
 * text of tvEndCharge doubles as state: the tick listener and showFinishedLayout rewrite it, and
 * the tap handler and dialog branch on it to stop, cancel or report a problem. fromType, read from
 * the launching intent, decides whether back, swipe and the complete button return to the caller
 * or go to HomeActivity. needRefresh records that the order changed, and finish passes this back
 * as an is_refresh extra.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceChargingActivity;
import com.dratavex.chargingpile.app.delaychargetime.DelayChargeTimeActivity;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingDetailsContract;
import com.dratavex.chargingpile.app.scancharging.di.ChargingDetailsModule;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingDetailsPresenter;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingDetailsEntity;
import com.dratavex.chargingpile.widget.ChargeCountdownView;
import com.dratavex.chargingpile.widget.ChargeStatusView;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;
import com.dratavex.chargingpile.widget.SmallChargeCountdownView;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ChargingDetailsActivity extends BaseMvpActivity<ChargingDetailsPresenter> implements ChargingDetailsContract.ChargingDetailsView {

    @BindView(R.id.bt_complete)
    Button btComplete;
    @BindView(R.id.error_layout)
    ErrorInfoLayout erorLayout;
    @BindView(R.id.charge_countdown_view)
    ChargeCountdownView chargeCountdownView;

    @BindView(R.id.tv_order_sum)
    AppCompatTextView tvOrderSum;
    @BindView(R.id.tv_quick_order_sum_socket)
    AppCompatTextView tv_quick_order_sum_socket;
    @BindView(R.id.tv_start_time)
    AppCompatTextView tvStartTime;
    @BindView(R.id.tv_end_time)
    AppCompatTextView tvEndTime;
    @BindView(R.id.order_number)
    AppCompatTextView order_number;
    @BindView(R.id.tv_charge_port)
    AppCompatTextView tvChargePort;
    @BindView(R.id.relativeLayout_tv_order_sum)
    RelativeLayout relativeLayoutOrderSum;
    @BindView(R.id.linearlayout_tv_charge_port)
    LinearLayout linearlayoutPort;
    @BindView(R.id.linearlayout_tv_charge_finish)
    LinearLayout linearlayoutPortFinish;
    @BindView(R.id.charge_status_view)
    ChargeStatusView chargeStatusView;
    @BindView(R.id.tv_help1)
    AppCompatTextView tvHelp1;
    @BindView(R.id.text_stop_charge_tint)
    AppCompatTextView tvStopTint;
    @BindView(R.id.tv_charging_rule_time)
    AppCompatTextView tv_charging_rule_time;
    @BindView(R.id.tv_charging_rule_time2)
    AppCompatTextView tv_charging_rule_time2;
    @BindView(R.id.tv_charge_status)
    AppCompatTextView tvChargeStatus;
    @BindView(R.id.tv_purchase_time)
    AppCompatTextView tvPurchaseTime;
    @BindView(R.id.tv_end_charge)
    AppCompatTextView tvEndCharge;
    @BindView(R.id.tv_device_number)
    AppCompatTextView tvDeviceNumber;
    @BindView(R.id.text_actual_chargin_time)
    AppCompatTextView tvActualCharging_time;
    @BindView(R.id.text_actual_chargin_money)
    AppCompatTextView tvActualCharging_money;
    @BindView(R.id.tv_order_sum_socket)
    AppCompatTextView tvActualCharging_socket;
    @BindView(R.id.relativeLayout_actual_charging_time)
    RelativeLayout reActualCharging_time;
    @BindView(R.id.relativeLayout_actual_charging_money)
    RelativeLayout reActualCharging_money;
    @BindView(R.id.relativeLayout_chargeing_socket)
    RelativeLayout reActualCharging_socket;
    @BindView(R.id.relativeLayout_end_time)
    RelativeLayout relativeLayoutEndTime;
    @BindView(R.id.charging_name)
    AppCompatTextView charging_name;
    @BindView(R.id.realitivity)
    RelativeLayout realitivity;
    @BindView(R.id.realitivity2)
    RelativeLayout realitivity2;
    @BindView(R.id.charging_rules)
    LinearLayout chargingRules;
    @BindView(R.id.tv_charge_port_error)
    AppCompatTextView tv_charge_port_error;

    /**
     * Only the otype 1 branch of the tick listener reads it, subtracting the current tick value
     * from it.
     */
    private Long endUnixTime;
    private String orderNo;
    /**
     * Oid from the last showDetails call; 0 until the first details arrive. getOrderId returns it.
     */
    private int orderId;
    /**
     * Every check compares this with from_type_home or from_type_charging_list. Any other value,
     * null included, makes complete and onBackPressed go to HomeActivity, removes the toolbar
     * navigation icon and disables swipe-back.
     */
    private String fromType;

    /**
     * Set once the order has changed on this screen (countdown reached zero, stop reload, cancel)
     * and never reset; finish turns it into the is_refresh result extra.
     */
    private boolean needRefresh;
    private boolean showAbnormal; // 默认隐藏停止充电

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so fromType is already set for anything the base class runs
        // during creation; note that the extra key is form_type.
        Intent intent = getIntent();
        if (intent.hasExtra("form_type")) {
            fromType = intent.getStringExtra("form_type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.balance_detail);
        Toolbar tb = findViewOf(R.id.toolbar);
        setupToolbar(getString(R.string.charge_record), R.color.text_green);

        // Without one of the two known origins the toolbar loses its back arrow, matching
        // isSwipeBackEnabled returning false.
        if (!"from_type_home".equals(fromType) && !"from_type_charging_list".equals(fromType)) {
            tb.setNavigationIcon(null);
        }

        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap cannot open two screens or dialogs; bindToLifecycle ends the subscription with the
        // activity's lifecycle.
        RxView.clicks(btComplete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        complete();
                    }
                });

        // What this tap does is decided from the label's text at tap time, not from a separate
        // flag.
        RxView.clicks(tvEndCharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showStopChargeDialog();
                    }
                });

        RxView.clicks(tv_charge_port_error)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showSocketErrorDialog();
                    }
                });
    }

    @Override
    public void initView() {
        // orderNo stays null if the extra is missing and getOrderNo returns it as is. showAbnormal
        // defaults to false, which keeps the label hidden in showFinishedLayout until
        // applyEndState or a stop tap sets it.
        orderNo = getIntent().getStringExtra("order_no");
        showAbnormal = getIntent().getBooleanExtra("show_abnormal", false);

        // Offline, or after a failed load: the retry button rechecks connectivity and only then
        // loads, otherwise it just toasts.
        erorLayout.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    erorLayout.showLoading();
                    mPresenter.loadChargingDetails();
                } else {
                    ToastUtils.showShort(R.string.network_error_hint);
                }
            }
        });
        // First load: with a connection show the spinner and load; without one show the network
        // error view whose retry button is wired above.
        if (NetworkUtils.isConnected()) {
            erorLayout.showLoading();
            mPresenter.loadChargingDetails();
        } else {
            erorLayout.showNetworkError();
        }
    }

    @Override
    public void initPresenter() {
        // The module receives this activity as the view when mPresenter is injected.
        EstateChargingPileApplicationLike.applicationLike.getAppComponent().plus(new ChargingDetailsModule(this)).inject(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is on only for the two known origins; other origins have to leave through
        // onBackPressed, which routes to HomeActivity.
        return "from_type_home".equals(fromType) || "from_type_charging_list".equals(fromType);
    }

    /**
     * The button text set in showDetails and showFinishedLayout picks the action: complete goes
     * back, and any other text (increase_of_time while an otype 1 order runs) opens
     * DelayChargeTimeActivity. Outside the two known origins the text is ignored and HomeActivity
     * replaces this screen.
     */
    public void complete() {
        if ("from_type_home".equals(fromType)
                || "from_type_charging_list".equals(fromType)) {
            if (btComplete.getText().equals(getString(R.string.complete))) {
                onBackPressed();
            } else {
                Intent intent = new Intent(mActivity, DelayChargeTimeActivity.class);
                mSwipeBackHelper.startActivityWithForward(intent);
            }
        } else {
            mSwipeBackHelper.startActivityWithForwardAndFinish(HomeActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the two known origins get the normal back behaviour; any other origin opens
        // HomeActivity and finishes this screen.
        if ("from_type_home".equals(fromType)
                || "from_type_charging_list".equals(fromType)) {
            super.onBackPressed();
        } else {
            mSwipeBackHelper.startActivityWithForwardAndFinish(HomeActivity.class);
        }
    }

    @Override
    public void showDetails(final ChargingDetailsEntity details) {
        erorLayout.hide();
        // time is treated as seconds and converted to milliseconds below: for example, time 5400
        // gives a duration of 5,400,000 ms, a 90 minute span.
        final int time = details.getTime();
        orderId = details.getOid();

        // endUnixTime keeps its previous value, null at first, when long_unix is absent; the otype
        // 1 branch of the tick listener reads it and keeps "end charge" while it is null.
        if (details.getLong_unix() != null) {
            endUnixTime = Long.valueOf(details.getLong_unix());
        }

        final long duration = time * 1000;
        tvDeviceNumber.setText(details.getDno());
        tvStartTime.setText(details.getStart_time());
        order_number.setText(details.getOno());
        charging_name.setText(details.getDname());

        // status 1 lays out a running order and 2 a completed one; any other status only hides the
        // error layout and fills the common text fields above.
        switch (details.getStatus()) {
            case 1:
                // The tick listener only picks the label's wording. For dtype 1 with our 1 and
                // otype 2, mss 150000 gives 150 > 120, so end_charge, while 90000 gives 90, so
                // cancel_charge. With otype 1 the test is endUnixTime - mss > 120 on the raw
                // values, and a null endUnixTime keeps end_charge. Every other device always shows
                // end_charge.
                chargeCountdownView.setOnCountDownListener(new ChargeCountdownView.CountChangeListener() {
                    @Override
                    public void onCountChanged(Long mss) {
                        if (details.getDtype() == 1 && details.getOur() == 1) {
                            if (details.getOtype() == 1) {
                                tvEndCharge.setText(endUnixTime == null || (endUnixTime - mss) > 120 ? getString(R.string.end_charge) : getString(R.string.cancel_charge));
                            } else {
                                tvEndCharge.setText(mss / 1000 > 120 ? getString(R.string.end_charge) : getString(R.string.cancel_charge));
                            }
                        } else {
                            tvEndCharge.setText(getString(R.string.end_charge));
                        }
                    }
                });
                // otype 2 counts elapsed time with startTicking. otype 1 counts down from duration
                // in 1000 ms steps, but only when more than one second is left, so a duration of 0
                // or 1000 starts nothing and registers no completion listener.
                if (details.getOtype() == 2) {
                    chargeCountdownView.setCountDownViewStyle(true);
                    chargeCountdownView.startTicking(duration);
                } else if (details.getOtype() == 1 && duration > 1000) {
                    // When the countdown reaches zero, the finished layout is applied in place
                    // without a reload, and needRefresh makes finish report the change.
                    chargeCountdownView.setOnCountDownCompleteListener(new SmallChargeCountdownView.CountDownCompleteListener() {
                        @Override
                        public void onCountDownComplete() {
                            tvChargeStatus.setText(R.string.chargeing_is_complete);
                            needRefresh = true;
                            applyEndState(details);
                            chargeCountdownView.showCountDownTime(0, true);
                        }
                    });
                    chargeCountdownView.startCountDown(duration, 1000);
                }
                // Both branches of the dtype/our check below replace this text with their own
                // literal.
                tvChargeStatus.setText(details.getOtype() == 1 ? R.string.remaining_charging_time : R.string.already_charging_time);
                if (details.getOtype() == 1) {
                    tvPurchaseTime.setText(details.getLongX());
                    tvOrderSum.setText(getString(R.string.yuan) + details.getMoney());
                    relativeLayoutOrderSum.setVisibility(View.VISIBLE);
                } else {
                    tvPurchaseTime.setText(R.string.charging_complete_stop);
                    relativeLayoutOrderSum.setVisibility(View.GONE);
                }
                // dtype 1 with our 1 shows the port, the billing rules and the socket error link,
                // and hides the countdown. The button becomes increase_of_time or complete only
                // for the two known origins; otherwise it keeps its layout text.
                if (details.getDtype() == 1 && details.getOur() == 1) {
                    if ("from_type_home".equals(fromType) || "from_type_charging_list".equals(fromType)) {
                        if (details.getOtype() == 1) {
                            btComplete.setText(R.string.increase_of_time);
                        } else {
                            btComplete.setText(R.string.complete);
                        }
                    }
                    tvChargePort.setText("" + details.getPort());
                    linearlayoutPort.setVisibility(View.VISIBLE);
                    chargingRules.setVisibility(View.VISIBLE);
                    // price_time fills both rule lines. With 30, they say a charge shorter than 30
                    // minutes is billed as 30 minutes and a longer one by actual time.
                    tv_charging_rule_time.setText("2.充电时间不满" + details.getPrice_time() + "分钟按" + details.getPrice_time() + "分钟计算,");
                    tv_charging_rule_time2.setText("   " + "超过" + details.getPrice_time() + "分钟，按实际消费时间计费;");
                    tvStopTint.setVisibility(View.GONE);
                    tv_charge_port_error.setVisibility(View.VISIBLE);
                    tvChargeStatus.setText("充电进行中");
                    chargeCountdownView.setVisibility(View.GONE);
                } else {
                    // Other devices show the end time, the stop hint and the visible countdown;
                    // dtype 2 also shows the socket row labelled with its port number.
                    if (details.getDtype() == 2) {
                        reActualCharging_socket.setVisibility(View.VISIBLE);
                        tv_quick_order_sum_socket.setText("充电口");
                        tvActualCharging_socket.setText(details.getPort() + "号充电口");
                    }
                    linearlayoutPort.setVisibility(View.GONE);
                    tv_charge_port_error.setVisibility(View.GONE);
                    tvStopTint.setVisibility(View.VISIBLE);
                    tvEndTime.setText(details.getEnd_time());
                    chargingRules.setVisibility(View.GONE);
                    tvChargeStatus.setText("剩余充电时间");
                    chargeCountdownView.setVisibility(View.VISIBLE);
                }
                break;
            // Completed order: otype 1 freezes the display at 0, and otype 2 freezes it at the
            // total elapsed duration.
            case 2:
                tvChargeStatus.setText(R.string.chargeing_is_complete);
                relativeLayoutEndTime.setVisibility(View.VISIBLE);
                tvEndTime.setText(details.getEnd_time());

                if (details.getOtype() == 1) {
                    tvPurchaseTime.setText(details.getLongX());
                    tvOrderSum.setText(getString(R.string.yuan) + details.getMoney());
                    chargeCountdownView.showCountDownTime(0, true);
                } else {
                    relativeLayoutOrderSum.setVisibility(View.GONE);
                    tvPurchaseTime.setText(R.string.charging_complete_stop);
                    chargeCountdownView.showCountDownTime(duration, true);
                }

                // dtype 1 with our 1 replaces the countdown with rows for the actual time, the
                // actual amount and the socket.
                if (details.getDtype() == 1 && details.getOur() == 1) {
                    reActualCharging_time.setVisibility(View.VISIBLE);
                    reActualCharging_money.setVisibility(View.VISIBLE);
                    tvActualCharging_time.setText(details.getPractical_long());
                    tvActualCharging_money.setText(getString(R.string.yuan) + details.getBalance_money());
                    reActualCharging_socket.setVisibility(View.VISIBLE);
                    tvActualCharging_socket.setText(details.getPort() + "号插座");
                    linearlayoutPort.setVisibility(View.GONE);
                    linearlayoutPortFinish.setVisibility(View.VISIBLE);
                    chargeCountdownView.setVisibility(View.GONE);
                } else {
                    if (details.getDtype() == 2) {
                        reActualCharging_socket.setVisibility(View.VISIBLE);
                        tv_quick_order_sum_socket.setText("充电口");
                        tvActualCharging_socket.setText(details.getPort() + "号充电口");
                    }
                    linearlayoutPort.setVisibility(View.GONE);
                    linearlayoutPortFinish.setVisibility(View.GONE);
                    chargeCountdownView.setVisibility(View.VISIBLE);
                }

                // Runs after either branch to switch the label to report-problem and the button to
                // complete.
                showFinishedLayout();
                break;
        }
    }

    /**
     * Called only from the otype 1 countdown completion, so each inner otype switch matches case
     * 1. our and dtype act only on 1 or 2, and only our 1 with dtype 1 also swaps the port row for
     * the finished port row. For other combinations only the flag changes and showFinishedLayout
     * is not called, so the visibility of the label is untouched.
     */
    private void applyEndState(ChargingDetailsEntity details) {
        showAbnormal = true; // 任何情况下，显示停止充电按钮

        switch (details.getOur()) {
            case 1:
                switch (details.getDtype()) {
                    case 1:
                        switch (details.getOtype()) {
                            case 1:
                                relativeLayoutEndTime.setVisibility(View.VISIBLE);
                                tvEndTime.setText(details.getEnd_time());
                                linearlayoutPort.setVisibility(View.GONE);
                                linearlayoutPortFinish.setVisibility(View.VISIBLE);
                                showFinishedLayout();
                                break;
                        }
                        break;
                    case 2:
                        switch (details.getOtype()) {
                            case 1:
                                relativeLayoutEndTime.setVisibility(View.VISIBLE);
                                tvEndTime.setText(details.getEnd_time());
                                showFinishedLayout();
                                break;
                        }
                        break;
                }
                break;
            case 2:
                switch (details.getDtype()) {
                    case 1:
                        switch (details.getOtype()) {
                            case 1:
                                relativeLayoutEndTime.setVisibility(View.VISIBLE);
                                tvEndTime.setText(details.getEnd_time());
                                showFinishedLayout();
                                break;
                        }
                        break;
                    case 2:
                        switch (details.getOtype()) {
                            case 1:
                                relativeLayoutEndTime.setVisibility(View.VISIBLE);
                                tvEndTime.setText(details.getEnd_time());
                                showFinishedLayout();
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * The label switches to the report-problem text, which showStopChargeDialog routes to customer
     * service, and it is shown only when showAbnormal is true. realitivity replaces realitivity2.
     */
    public void showFinishedLayout() {
        tvEndCharge.setText(getString(R.string.charge_faile_report_problem));
        tvEndCharge.setVisibility(showAbnormal ? View.VISIBLE : View.GONE);

        btComplete.setText(R.string.complete);
        tvHelp1.setVisibility(View.GONE);
        tv_charge_port_error.setVisibility(View.GONE);
        tvStopTint.setVisibility(View.GONE);
        chargingRules.setVisibility(View.GONE);

        realitivity2.setVisibility(View.GONE);
        realitivity.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the error layout up, so its retry button is the way to load again.
     */
    @Override
    public void showLoadError(String message) {
        ToastUtils.show(message);
        erorLayout.showNetworkError();
    }

    /**
     * The label's current text picks the action, and each case compares it with a fixed literal.
     * The report text opens customer service and returns without a dialog. For a text that matches
     * no case, the dialog is still shown with two buttons but without the title or message set
     * here.
     */
    public void showStopChargeDialog() {
        final CommonDialog dialog = new CommonDialog(mActivity);

        switch (tvEndCharge.getText().toString()) {
            case "充不进电？立即上报异常":
                mSwipeBackHelper.startActivityWithForward(CustomerServiceChargingActivity.class);
                return;
            case "停止充电":
                showAbnormal = true; // 点击停止充电，一直显示停止充电按钮
                dialog.setTitle(R.string.title_tip);
                dialog.setMessageResId(R.string.end_charge_tint);
                break;
            case "取消充电":
                dialog.setTitle(R.string.title_tip);
                dialog.setMessageResId(R.string.cancel_charge_tint);
                break;
        }

        dialog.setTwoButtons(R.string.cancel, R.string.comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                // Only the value 2 acts; the label is reread here, so end_charge stops charging
                // and anything else cancels it.
                if (witch == 2) {
                    if (tvEndCharge.getText().equals(getString(R.string.end_charge))) {
                        mPresenter.stopCharging();
                    } else {
                        mPresenter.cancelOrder();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Information only: the single button's listener adds no action.
     */
    private void showSocketErrorDialog() {
        final CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle(R.string.title_solution_tip);
        dialog.setMessageResId(R.string.charge_socket_error_tint);
        dialog.setMessageColor(R.color.text_grey);
        dialog.setMessageSize(16);
        dialog.setMessagePadding(80);
        dialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {

            }
        });
        dialog.show();
    }

    @Override
    public void reloadAfterStop() {
        needRefresh = true;
        mPresenter.loadChargingDetails();
        chargeCountdownView.stopCountDown();
    }

    @Override
    public void showRequestError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showCancelError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void closeAfterCancel() {
        needRefresh = true;
        onBackPressed();
    }

    @Override
    public void finish() {
        Intent i = new Intent();
        if (needRefresh) {
            i.putExtra("is_refresh", true);
            setResult(RESULT_CANCELED, i);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer calls listeners that touch this activity's views.
        super.onDestroy();
        chargeCountdownView.stopCountDown();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public int getOrderId() {
        return orderId;
    }

    @Override
    public void showToast(String msg) {

    }
}
