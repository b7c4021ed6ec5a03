/*
 * Shows an ongoing charging order's device, socket, unit price, start time and balance, lets the
 * user add charging time in steps of the order's price_time, and submits the extension through the
 * presenter. initView asks the presenter for the detail, and showDetail stores it. On the first
 * load, showDetail also wires the time selector, whose listener recomputes the cost into money and
 * recolours the balance. Confirm compares balance with money and either submits or offers a
 * recharge. Returning from the recharge screen with is_refresh set reloads the detail. The order
 * id, device name and chosen minutes go back through the view contract's getters.
 */
package com.dratavex.chargingpile.app.delaychargetime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.delaychargetime.contract.DelayChargeTimeContract;
import com.dratavex.chargingpile.app.delaychargetime.model.DelayChargeTimeModule;
import com.dratavex.chargingpile.app.delaychargetime.presenter.DelayChargeTimePresenter;
import com.dratavex.chargingpile.app.delaychargetime.entity.DelayChargeTimeSimpleDetailEntity;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.usercenter.BalanceRechargeActivity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ExitEvent;
import com.dratavex.chargingpile.widget.AddChargeTimeSelectHourView;
import com.dratavex.chargingpile.widget.AddChargeTimeSelectMinView;
import com.dratavex.chargingpile.widget.ErrorInfoLayout;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.SpUtils;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func2;

public class DelayChargeTimeActivity extends BaseMvpActivity<DelayChargeTimePresenter> implements DelayChargeTimeContract.DelayChargeTimeView {
    /**
     * One request code serves both routes to the recharge screen, the text link and the dialog
     * button, so onActivityResult recognises the return from either.
     */
    private final int requestCode = 1;
    /**
     * Balance as a decimal string, parsed with Double.valueOf on confirm. It comes from the detail
     * in showDetail, or from the "wallet" preference right after a recharge.
     */
    private String balance;
    /**
     * Cost of the selected time, as formatted by StringUtils.formatMoney; null until the time
     * listener first runs.
     */
    private String money;
    /**
     * Null until showDetail runs; showDetail uses that null to tell the first load from a reload,
     * and the step handlers and getters read from it.
     */
    private DelayChargeTimeSimpleDetailEntity detailEntity;
    /**
     * Minutes last reported by the time selector; returned by getChargeTime and 0 until the
     * listener fires.
     */
    private int selectedChargeTime;
    @BindView(R.id.empty_view)
    ErrorInfoLayout emptyView;//空白页
    @BindView(R.id.tv_device_number)
    AppCompatTextView tvDeviceNumber;//充电器号码
    /**
     * Bound to the tv_time_left id, but showDetail fills it with the socket number.
     */
    @BindView(R.id.tv_time_left)
    AppCompatTextView tvChargePort;
    @BindView(R.id.charge_price_and_time)
    AppCompatTextView tvTimePrice;//价格
    @BindView(R.id.charge_time_select_hour)
    AddChargeTimeSelectHourView chargeTimeSelectHour;//充电时间-小时
    @BindView(R.id.charge_time_select_min)
    AddChargeTimeSelectMinView chargeTimeSelectMin;//充电时间-分钟
    @BindView(R.id.tv_charge_play_money)
    AppCompatTextView tvChargePlayMoney;//充电扣费
    @BindView(R.id.realitivity_play_money)
    RelativeLayout realitivityPlayMoney;
    @BindView(R.id.tv_balance)
    AppCompatTextView tvBalance;//账户余额
    @BindView(R.id.tv_to_recharge)
    AppCompatTextView tvToRecharge;//充值
    @BindView(R.id.bt_confirm)
    Button btConfirm;//确认充电
    @BindView(R.id.tv_start_charging_time)
    AppCompatTextView tvStartTime;//充电开始时间

    @Override
    public void initPresenter() {
        // Builds a subcomponent with a module holding this view and injects into it, which sets
        // mPresenter (see the members injector). It must run before anything calls mPresenter.
        EstateChargingPileApplicationLike.applicationLike.getAppComponent().plus(new DelayChargeTimeModule(this)).inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delaycharge_time_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this screen's request code count, and only when the returned Intent
        // carries is_refresh true; any other result leaves the screen as it is.
        if(requestCode == this.requestCode){
            if(data!=null){
                boolean is_refresh = data.getBooleanExtra("is_refresh", false);
                if(is_refresh){
                    // The cached "wallet" value serves as the balance until loadDetail leads to
                    // showDetail, which replaces it with the server's amount.
                    balance = SpUtils.getInstance().getString("wallet");
                    mPresenter.loadDetail();
                }
            }
        }
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.add_duration);
        initClickListeners();
    }

    private void initClickListeners() {
        // The recharge link and the confirm button are each limited to one click per second and
        // bound to the lifecycle, so the subscriptions end with the activity.
        RxView.clicks(tvToRecharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mSwipeBackHelper.startActivityForResult(BalanceRechargeActivity.class,requestCode);
                    }
                });
        RxView.clicks(btConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Submits when the balance covers the price, as the grey balance shows;
                        // a smaller balance opens the insufficient-balance dialog.
                        if (Double.valueOf(balance) >= Double.valueOf(money))//余额充足
                            mPresenter.submitDelayCharge();
                        else showInsufficientBalanceDialog();
                    }
                });
        // All four step buttons are taken from the hour view, and each passes the entity's
        // price_time as the step in minutes. The hour pair calls the AndRefresh variants, and the
        // minute pair calls the plain ones.
        RxView.clicks(chargeTimeSelectHour.getButtonHourAdd())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        int priceTime = detailEntity.getPrice_time();
                        chargeTimeSelectHour.addMinutesAndRefresh(priceTime);
                    }
                });
        RxView.clicks(chargeTimeSelectHour.getButtonHourLess())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        int priceTime = detailEntity.getPrice_time();
                        chargeTimeSelectHour.subtractMinutesAndRefresh(priceTime);
                    }
                });
        RxView.clicks(chargeTimeSelectHour.getButtonMuniteAdd())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        int priceTime = detailEntity.getPrice_time();
                        chargeTimeSelectHour.addMinutes(priceTime);
                    }
                });
        RxView.clicks(chargeTimeSelectHour.getButtonMuniteLess())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        int priceTime = detailEntity.getPrice_time();
                        chargeTimeSelectHour.subtractMinutes(priceTime);
                    }
                });
    }

    @Override
    public void initView() {
        // Loading starts here, and everything that reads detailEntity relies on showDetail having
        // run at least once.
        mPresenter.loadDetail();
    }

    @Override
    public void showDetail(DelayChargeTimeSimpleDetailEntity entity) {
        // A reload after a recharge keeps the chosen time: only the first load sets up the
        // selector, since setDefaultTime adds one more unit each time it runs.
        boolean firstLoad = this.detailEntity == null;
        this.detailEntity = entity;

        // The server's money value becomes both the screen balance and the cached "wallet"
        // preference that onActivityResult reads after a recharge.
        this.balance = entity.getMoney();
        SpUtils.getInstance().put("wallet", this.balance);
        tvDeviceNumber.setText(entity.getDno());
        tvChargePort.setText(entity.getPort() + "号插座");
        // Unit price line: the yuan string, the formatted price, "/", the price_time and the
        // minute string.
        tvTimePrice.setText(getString(R.string.yuan) + StringUtils.formatMoney(entity.getPrice()) + "/" + entity.getPrice_time() + getString(R.string.minute));
        tvStartTime.setText(entity.getStart_time());
        // Plain balance text; updateBalanceText replaces it with a coloured version whenever it
        // runs.
        tvBalance.setText(getString(R.string.account_balance_add_time, balance));

        if (firstLoad) {
            initTimeSelector();
        } else {
            // On reload the selector keeps its time, so only the balance colour is recomputed
            // against the existing money.
            updateBalanceText(balance, money);
        }
    }

    private void initTimeSelector() {
        // The listener is registered before setDefaultTime, so any change that call makes already
        // passes through it and sets money.
        chargeTimeSelectHour.setOnTimeChangedListener(new AddChargeTimeSelectHourView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int minutes) {
                selectedChargeTime = minutes;
                // The cost counts whole price units only: minutes are integer-divided by
                // price_time, then multiplied by price. For example, 75 minutes at 30 minutes per
                // unit gives 2 units, so a partial unit adds nothing.
                int times = minutes / detailEntity.getPrice_time();
                money = StringUtils.formatMoney(times * detailEntity.getPrice());
                tvChargePlayMoney.setText(money);
                // Colours against the entity's balance from the last detail, not against the
                // balance field.
                updateBalanceText(detailEntity.getMoney(), money);
                // The cost row shows only while more than zero minutes are selected.
                if (minutes > 0) realitivityPlayMoney.setVisibility(View.VISIBLE);
                else realitivityPlayMoney.setVisibility(View.GONE);
            }
        });
        chargeTimeSelectHour.setDefaultTime(detailEntity.getPrice_time());

        //选择充电时间
        Observable.combineLatest(RxTextView.textChanges(chargeTimeSelectHour.getHourText()),
                RxTextView.textChanges(chargeTimeSelectHour.getMuniteText()), new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence hourTime, CharSequence minTime) {
                        // Confirm is enabled when either field holds a positive integer, for
                        // example "0" hours and "30" minutes. combineLatest re-evaluates on each
                        // change to either field once both have emitted.
                        boolean isHour = isPositiveNumber(hourTime.toString());//小时有效
                        boolean isMin = isPositiveNumber(minTime.toString());//分钟有效
                        return isHour || isMin;
                    }
                }).subscribe(new Observer<Boolean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                setButtonEnabled(aBoolean);
            }

            public void setButtonEnabled(Boolean isEnabled) {
                if (isEnabled)
                    btConfirm.setEnabled(true);
                else btConfirm.setEnabled(false);
            }
        });
    }

    @Override
    public String getDeviceName() {
        // Device name from the loaded detail; valid only after showDetail has run.
        return detailEntity.getDname();
    }

    /**
     * Shows the balance red when the charge is strictly greater and grey otherwise, so an exact
     * match counts as enough, like the >= on confirm. For example, balance 5 against charge 5.5
     * turns red. The balance prints as a double's string, so 5 appears as "5.0".
     */
    private void updateBalanceText(String balanceMoney, String chargeMoney) {
        double balanceDouble = Double.valueOf(balanceMoney);
        double chargeDouble = Double.valueOf(chargeMoney);
        Spanned temp;
        if (Double.compare(chargeDouble, balanceDouble) == 1)//余额不足
            temp = Html.fromHtml(getString(R.string.account_balance) + ":<font color='" + "#f84747" + "'>" + getString(R.string.yuan) + balanceDouble + "</font>");
        else
            temp = Html.fromHtml(getString(R.string.account_balance) + ":<font color='" + "#737373" + "'>" + getString(R.string.yuan) + balanceDouble + "</font>");
        tvBalance.setText(temp);
    }

    public void showInsufficientBalanceDialog() {
        // Returns without a dialog when the activity is gone or finishing, so nothing is shown on
        // a closing window.
        if (mActivity == null || mActivity.isFinishing())
            return;
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessageResId(R.string.account_balance_is_insufficient);
        dialog.setTwoButtons(R.string.i_know, R.string.immediate_recharg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the button reported as which == 2 opens the recharge screen, with the same
                // request code as the link; any other button does nothing here.
                if (which == 2) {
                    mSwipeBackHelper.startActivityForResult(BalanceRechargeActivity.class, requestCode);
                }
            }
        });
        dialog.show();
    }

    private boolean isPositiveNumber(String data) {
        // Parses the text as a decimal integer; "0" or a negative value gives false.
        int result = Integer.valueOf(data);
        return result > 0 ? true : false;
    }

    @Override
    public Context getContext() {
        // Returns the base class's mActivity as the context.
        return mActivity;
    }

    @Override
    public String getOid() {
        // Order id from the loaded detail; valid only after showDetail.
        return detailEntity.getOid();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showSuccess(String msg) {
        // After the toast, it goes back to HomeActivity, finishes this screen and posts an
        // ExitEvent to the bus's subscribers.
        ToastUtils.showSuccess(msg);
        mSwipeBackHelper.startActivityWithBackwardAndFinish(HomeActivity.class);
        EventBus.getInstance().post(new ExitEvent());
    }

    @Override
    public int getChargeTime() {
        return selectedChargeTime;
    }

    @Override
    public void finish() {
        // Only delegates to the base implementation.
        super.finish();
    }
}
