/*
 * Runs the screen where a user picks a socket and a charging duration for a scanned charging pile,
 * sees the estimated cost against the wallet balance, and starts charging or opens a recharge.
 * initView asks the presenter to read the launch intent, and the screen is configured only when
 * the presenter calls showChildPile with the pile details. That call sets chargingDevice, which
 * the stepper buttons, the cost callbacks and getDeviceNumber all read, so none of them can run
 * before it. The public onHourMinuteChanged and onDurationChanged update the cost text, the
 * balance colour and the confirm button. The presenter reads the choices back through
 * getSelectedPort, getChargeMinutes, getTotalPrice and getWalletBalance. The balance is shared
 * through the "wallet" entry in SpUtils.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dratavex.chargingpile.EstateChargingPileApplicationLike;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.contract.ChildListContract;
import com.dratavex.chargingpile.app.scancharging.di.ChildListModule;
import com.dratavex.chargingpile.app.scancharging.presenter.ChargingPresenter;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileChildEntity;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileChildListEntity;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.chargingpile.app.usercenter.AbnormalReportActivity;
import com.dratavex.chargingpile.app.usercenter.BalanceRechargeActivity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.BleEvent;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseAdapterHelper;
import com.dratavex.chargingpile.utils.recyclerview.magnarecyclerviewadapter.RcyBaseHolder;
import com.dratavex.chargingpile.utils.recyclerview.recyclerviewDecoration.GridDivider;
import com.dratavex.chargingpile.widget.ChargeTimeSelectHourView;
import com.dratavex.chargingpile.widget.ChargeTimeSelectMinView;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.lib_network.dialog.LoadProgressDialog;
import com.dratavex.lib_uiframework.base.BaseMvpActivity;
import com.dratavex.lib_utils.DensityUtils;
import com.dratavex.lib_utils.SpUtils;
import com.dratavex.lib_utils.StringUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 选择充电方式
 */

public class SelectDurationActivity extends BaseMvpActivity<ChargingPresenter> implements ChildListContract.ChildListView {
    /**
     * Confirm button. Its clicks go to mPresenter.startCharging, and the two cost callbacks turn
     * it on or off after each duration change.
     */
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_select_device)
    AppCompatTextView tvSelectDevice;
    @BindView(R.id.tv_countdown)
    AppCompatTextView tvCountdown;
    @BindView(R.id.tv_device_info)
    AppCompatTextView tvDeviceInfo;
    @BindView(R.id.tv_balance)
    AppCompatTextView tvBalance;
    @BindView(R.id.tv_to_recharge)
    AppCompatTextView tvToRecharge;
    @BindView(R.id.tv_select_duration)
    AppCompatTextView tvSelectDuration;
    @BindView(R.id.tv_start_charging)
    AppCompatTextView tvStartCharging;
    /**
     * 充电时长
     */
    @BindView(R.id.charge_time_select_hour)
    ChargeTimeSelectHourView timeHourView;

    @BindView(R.id.charge_time_select_min)
    ChargeTimeSelectMinView timeMinView;

    @BindView(R.id.charge_select_device)
    AppCompatTextView tvSelectChargeDevice;

    @BindView(R.id.tv_connection_hint_three)
    AppCompatTextView tvConnectionHintThree;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.tv_connected)
    AppCompatTextView tvConnected;

    @BindView(R.id.tv_charging_socket)
    AppCompatTextView tvChargingSock;
    /**
     * Shows the preset socket number when the details carry a selected_port, in place of the
     * socket grid.
     */
    @BindView(R.id.tv_charge_port)
    AppCompatTextView tv_charge_port;

    /**
     * The text here is the only stored copy of the estimated cost. getTotalPrice and
     * onActivityResult parse it back with Double.valueOf, so it must always hold numeric text.
     */
    @BindView(R.id.tv_charge_play_money)
    AppCompatTextView tvPlayMoney;  //消费金额
    /**
     * Container for the cost row. The cost callbacks show it only while the cost is above zero,
     * and the single-socket slow branch shows it at setup.
     */
    @BindView(R.id.realitivity_play_mney)
    RelativeLayout realitityPlayMoney;



    @BindView(R.id.image_fast_charge_own)
    AppCompatImageView imageFastChargeOwn;

    /**
     * Shown together with imageFastChargeOwn and tv_charge_port only when a socket comes preset
     * with the details.
     */
    @BindView(R.id.linearLayout_fast_over)
    LinearLayout linearLayout_fast_over;

    /**
     * Title above the time pickers. showChildPile gives it a fresh RelativeLayout.LayoutParams
     * with an 84dp or 14dp top margin, which replaces any rules set for it in the layout XML.
     */
    @BindView(R.id.charge_time_top_title)
    RelativeLayout charge_time_top_title;

    /**
     * Created on the first showLoading call and reused after that. It stays null if no connecting
     * dialog was ever shown.
     */
    private LoadProgressDialog loadingDialog;

    @BindView(R.id.charge_price_and_time)
    AppCompatTextView tvPriceTime;  //充电单价

    /**
     * Built only once, in setupPortAdapter, from the details' port list, and null before that. The
     * isSelected flag on each item is the selection state read by getSelectedPort and
     * isPortSelected.
     */
    private ArrayList<ChargingPileChildListEntity> chargingPortList;
    private RcyBaseAdapterHelper<ChargingPileChildListEntity> portAdapter;
    /**
     * Index in chargingPortList of the item now flagged selected, or -1 when none is. The click
     * handler uses it to clear the old choice.
     */
    private int selectedPortIndex = -1; //上次选中的端口位置

    /**
     * selected_port from the details. Empty text or "0" means no socket was preset. Any other
     * value is read as a 1-based socket number.
     */
    private String port;
    /**
     * Device type taken from the details: 2 sets up the fast-charge layout and 1 the slow-charge
     * layout.
     */
    private int type;
    /**
     * Stays null until a recharge returns with is_refresh. Until then the cost callbacks read the
     * balance from SpUtils instead.
     */
    private String walletBalance;

    /**
     * Request code for the recharge screen, so onActivityResult can tell its result apart from
     * others.
     */
    private final int REQUEST_CODE = 1;
    private ChargingPileSelectDetailsEntity selectDetails;
    private ChargingPileChildEntity chargingDevice;
    /**
     * 选中的充电时长 慢充
     */
    private int selectedTotalMinutes = 0; //将小时转换成分钟
    /**
     * 选中的充电时长 快充
     */
    private int selectedDuration = 0;
    /**
     * 判断充电模式快充转慢充
     */
    private int chargeMode = -1;
    /**
     * 1 means several sockets to choose from, and 2 means a single socket. Both getChargeMinutes and the
     * guide dialog branch on it.
     */
    private int onlinePort;

    /**
     * Handles only results that come back to REQUEST_CODE with data. A recharge that returns no
     * Intent, or is_refresh false, leaves the balance display unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            boolean isRefresh = data.getBooleanExtra("is_refresh", false);
            if (isRefresh) {
                // Re-reads the cached balance and stores it in walletBalance, so later cost
                // callbacks use this value rather than reading SpUtils again. The balance colour
                // is then recomputed against the cost already on screen.
                walletBalance = SpUtils.getInstance().getString("wallet");
                String consumption = tvPlayMoney.getText().toString();
                updateBalanceText(walletBalance, consumption);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_duration;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a BLE stop event on the app bus every time the activity is destroyed, whichever
        // path closed it.
        EventBus.getInstance().post(BleEvent.createStopEvent());
    }

    @Override
    public void initData() {
        initToolbarWithTitleRes(R.string.select_duration);
        setupToolbar(getString(R.string.select_duration), R.color.text_green);
        // Wires the button clicks. The stepper handlers among them need chargingDevice, which only
        // showChildPile sets.
        initListeners();
    }

    private void initListeners() {
        // throttleFirst lets one click through per second, so a quick double tap starts charging
        // only once. bindToLifecycle ends the subscription along with the activity.
        RxView.clicks(btConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mPresenter.startCharging();
                    }
                });

        // Same one-second throttle for the recharge link. The presenter decides what happens, and
        // openRecharge is the view side of it.
        RxView.clicks(tvToRecharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mPresenter.startRecharge();
                    }
                });

         /*加时*/
        RxView.clicks(timeHourView.getButtonHourAdd())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    // The stepper buttons use a zero-second throttle, so every tap passes.
                    // bindToLifecycle still ends the subscription with the activity.
                    @Override
                    public void call(Void aVoid) {
                        // Each stepper handler passes this activity and the device's price_time to
                        // the picker view. A tap before showChildPile has run would find
                        // chargingDevice still null.
                        int priceTime = chargingDevice.getPrice_time();
                        timeHourView.addTimeAndRender(SelectDurationActivity.this, priceTime);
                    }
                });
        /*减时*/
        RxView.clicks(timeHourView.getButtonHourLess())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The hour view's hour buttons use the ...AndRender methods, while its
                        // minute buttons below use addTime and subtractTime.
                        int priceTime = chargingDevice.getPrice_time();
                        timeHourView.subtractTimeAndRender(SelectDurationActivity.this, priceTime);
                    }
                });
        /*加分钟*/
        RxView.clicks(timeHourView.getButtonMuniteAdd())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Minute buttons inside the hour-and-minute picker, which is visible in
                        // the slow multi-socket layout.
                        int priceTime = chargingDevice.getPrice_time();
                        timeHourView.addTime(SelectDurationActivity.this, priceTime);
                    }
                });
        /*减分钟*/
        RxView.clicks(timeHourView.getButtonMuniteLess())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        int priceTime = chargingDevice.getPrice_time();
                        timeHourView.subtractTime(SelectDurationActivity.this, priceTime);
                    }
                });

        /*添加分钟*/
        RxView.clicks(timeMinView.getButtonMuniteAdd())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // timeMinView is the picker shown for fast charging and for single-socket
                        // slow charging. Its unit is set through setTimeUnit in showChildPile.
                        int priceTime = chargingDevice.getPrice_time();
                        timeMinView.addValue(SelectDurationActivity.this, priceTime);
                    }
                });
        /*减少分钟*/
        RxView.clicks(timeMinView.getButtonMuniteLess())
                .throttleFirst(0, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Same pattern for decreasing: the picker view gets price_time and this
                        // activity.
                        int priceTime = chargingDevice.getPrice_time();
                        timeMinView.subtractValue(SelectDurationActivity.this, priceTime);
                    }
                });
    }

    @Override
    public void initView() {
        // Only starts the presenter reading the launch intent. Nothing on screen is filled in
        // until showChildPile is called with details.
        mPresenter.readIntentData();
    }

    @Override
    public void showToast(String msg) {
        // Despite the name, this shows a modal dialog with a single acknowledge button rather than
        // a toast. The button's listener is empty.
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle(getString(R.string.title_tip));
        dialog.setMessage(msg);
        dialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    @Override
    public Context getContext() {
        // The presenter gets the activity itself as its Context.
        return mActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the presenter's countdown each time the screen returns to the foreground. The
        // null check covers a presenter that was never injected.
        if (mPresenter != null) {
            mPresenter.resumeCountdown();
        }
    }


    @Override
    public boolean hasPresetPort() {
        // A socket counts as preset when port is non-empty and not "0". For example, "3" gives
        // true, while "0" and "" give false.
        return (!StringUtils.isEmpty(port) && !port.equals("0"));
    }

    @Override
    public String getPresetPort() {
        // 获取充电端口
        return (!StringUtils.isEmpty(port) && !port.equals("0")) ? port : "null";
    }

    @Override
    public String getDeviceNumber() {
        // Requires showChildPile to have set chargingDevice.
        return chargingDevice.getDno();
    }

    /**
     * Returns the first item flagged selected, or null. In the preset-socket and single-socket
     * branches setupPortAdapter is never called, so the list stays null and this always returns
     * null there.
     */
    @Override
    public ChargingPileChildListEntity getSelectedPort() {
        /* 选择对应插座 用户选中端口对应的插座信息 */
        if (chargingPortList != null) {
            for (int i = 0; i < chargingPortList.size(); i++) {
                if (chargingPortList.get(i).isSelected()) {
                    return chargingPortList.get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void showConnectingDialog() {
        // Uses the shared non-cancelable loading dialog with the connecting message.
        showLoading(getString(R.string.connecting_device));
    }

    @Override
    public void hideConnectingDialog() {
        hideLoading();
    }

    @Override
    public void showDeviceDisconnected() {
        // Clears the loading dialog and countdown first, then turns the hint line red with the
        // disconnect text before asking the user to rescan.
        hideLoading();
        tvCountdown.setVisibility(View.GONE);
        tvConnected.setVisibility(View.GONE);
        tvConnectionHintThree.setVisibility(View.VISIBLE);
        tvConnectionHintThree.setTextColor(ContextCompat.getColor(mActivity, R.color.text_red));
        tvConnectionHintThree.setText(R.string.device_diconnect);

        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle(R.string.the_current_device_connection_is_disconnected);
        dialog.setMessageResId(R.string.please_re_scan);

        dialog.setTwoButtons(R.string.cancel, R.string.sweep_immediately,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A which value of 2 is taken as the rescan button. It posts a BLE scan
                        // event and closes this screen. Any other value does nothing more.
                        if (which == 2) {
                            // 重新扫描
                            EventBus.getInstance().post(BleEvent.createScanEvent());
                            mSwipeBackHelper.finishWithBackward();
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void showConnected() {
        // Shows the connected state and countdown. The hint is HTML, with the seconds label
        // coloured red by a font tag and then parsed by Html.fromHtml.
        tvConnected.setVisibility(View.VISIBLE);
        tvCountdown.setVisibility(View.VISIBLE);
        tvConnectionHintThree.setVisibility(View.VISIBLE);
        String hintHtml = "<font color='#f84747'>" +
                getString(R.string.second) +
                "</font>" + getString(R.string.auto_disconnected);
        Spanned result = Html.fromHtml(hintHtml);
        tvConnectionHintThree.setText(result);
    }

    @Override
    public void showEndPicker() {
    }

    /**
     * Shows the text exactly as the presenter formats it.
     */
    @Override
    public void showCountdown(String seconds) {
        tvCountdown.setText(seconds);
    }

    @Override
    public void showConnectTimeout() {
        // Timeout view state: countdown and connected label hidden, red timeout text in the hint
        // line.
        tvCountdown.setVisibility(View.GONE);
        tvConnected.setVisibility(View.GONE);
        tvConnectionHintThree.setVisibility(View.VISIBLE);
        tvConnectionHintThree.setTextColor(ContextCompat.getColor(mActivity, R.color.text_red));
        tvConnectionHintThree.setText(R.string.device_connect_out_time);

        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle(R.string.the_device_connect_out_time);
        dialog.setMessageResId(R.string.the_device_connect_out_time_hint);

        dialog.setTwoButtons(R.string.abnormal_report, R.string.sweep_immediately,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A which value of 2 rescans and closes the screen. Any other value goes
                        // to the abnormal-report screen.
                        if (which == 2) {
                            // 重新扫描
                            EventBus.getInstance().post(BleEvent.createScanEvent());
                            mSwipeBackHelper.finishWithBackward();
                        } else {
                            /**
                             * 异常上报
                             */

                            Intent data = new Intent();
                            // The result, code 291 with is_finish true, is set before this
                            // activity finishes so the caller receives it. The report screen then
                            // gets the device number.
                            data.putExtra("is_finish", true);
                            setResult(291, data);
                            Intent intent = new Intent(mActivity, AbnormalReportActivity.class);
                            intent.putExtra("number", getDeviceNumber());
                            mSwipeBackHelper.startActivityWithForwardAndFinish(intent);
                        }
                    }
                });
        dialog.show();

    }

    @Override
    public void openRecharge() {
        // Started for a result with REQUEST_CODE so that onActivityResult can refresh the balance
        // after the recharge.
        mSwipeBackHelper.startActivityForResult(BalanceRechargeActivity.class, REQUEST_CODE);
    }

    @Override
    public void showChildPile(ChargingPileSelectDetailsEntity entity) {
        // A null entity returns early, leaving chargingDevice unset and the screen unconfigured.
        if (entity == null) {
            return;
        }
        /* 显示当前充电桩*/
        chargingDevice = entity.getDevice();
        selectDetails = entity;
        // The balance is also cached under "wallet". getWalletBalance and the cost updates read it from
        // there until a recharge refresh sets walletBalance.
        tvBalance.setText("账户余额:￥" + selectDetails.getMoney());
        SpUtils.getInstance().put("wallet", selectDetails.getMoney());
        float chargePrice = chargingDevice.getPrice();
        int priceTime = chargingDevice.getPrice_time();
        // Must be read before the type branches, which all test port to choose between the
        // preset-socket layout and the socket grid.
        port = entity.getSelected_port();
        type = chargingDevice.getType();
        String deNo = chargingDevice.getDno();
        onlinePort = chargingDevice.getOnline_port();
        // Fast charge: the minute picker replaces the hour picker. The socket is then either shown
        // as preset or picked from a grid.
        if (2 == type) {
            tvDeviceInfo.setText(getString(R.string.current_device_number, deNo + " - " + getString(R.string.fast_charge)));
            /*快充的时长选择窗口*/
            timeMinView.setVisibility(View.VISIBLE);
            timeHourView.setVisibility(View.GONE);
            // Preset socket: its number is shown and the grid is hidden. The time title gets new
            // layout params with an 84dp top margin.
            if ((!StringUtils.isEmpty(port) && !port.equals("0"))) {
                linearLayout_fast_over.setVisibility(View.VISIBLE);
                imageFastChargeOwn.setVisibility(View.VISIBLE);
                tv_charge_port.setVisibility(View.VISIBLE);
                tv_charge_port.setText(port);
                recyclerview.setVisibility(View.GONE);
                tvSelectChargeDevice.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityUtils.dp2px(84.0F), 0, 0);
                charge_time_top_title.setLayoutParams(layoutParams);

            } else {
                Drawable divider = ContextCompat.getDrawable(mActivity, R.mipmap.gray_line_devide);
                // 处理端口选择
                if (entity.getPorts().size() <= 5) {
                    recyclerview.setLayoutManager(new GridLayoutManager(mActivity, entity.getPorts().size()));
                    recyclerview.addItemDecoration(new GridDivider(entity.getPorts().size(), divider));
                } else {
                    recyclerview.setLayoutManager(new GridLayoutManager(mActivity, 5));
                    recyclerview.addItemDecoration(new GridDivider(5, divider));
                }
                setupPortAdapter(entity);
            }
            // chargeMode 1 switches the minute picker to its fast-charge unit before the first
            // quick add of price_time.
            chargeMode = 1;
            timeMinView.setTimeUnit(this, chargeMode);
            timeMinView.addValueQuick(this, chargingDevice.getPrice_time());
            // Unit price text is the formatted price, a slash, then price_time as a raw number.
            tvPriceTime.setText(getString(R.string.charge_price_time, StringUtils.formatMoney(chargePrice) + "/" + priceTime));
        } else if (1 == type) {
            tvDeviceInfo.setText(getString(R.string.current_device_number, deNo + " - " + getString(R.string.slow_charge)));
            timeMinView.setVisibility(View.GONE);
            timeHourView.setVisibility(View.VISIBLE);
            // The cost row is hidden at first in slow mode. The cost callbacks or the
            // single-socket branch show it again.
            realitityPlayMoney.setVisibility(View.GONE);
            /*慢充*/
            if (onlinePort == 1) {
                recyclerview.setVisibility(View.VISIBLE);
                tvSelectChargeDevice.setVisibility(View.VISIBLE);
                timeMinView.setVisibility(View.GONE);
                timeHourView.setVisibility(View.VISIBLE);
                // auto_stop 1 shows the stop text and skips the initial quick add. Any other value
                // hides the text and adds price_time to the hour picker.
                if (entity.getDevice().getAuto_stop() == 1) {
                    timeHourView.setStopTextVisible(true);
                } else {
                    timeHourView.setStopTextVisible(false);
                    timeHourView.addTimeQuick(this, entity.getDevice().getPrice_time());
                }
                tvPriceTime.setText(getString(R.string.charge_price_time, StringUtils.formatMoney(chargePrice) + "/" + priceTime));
                if ((!StringUtils.isEmpty(port) && !port.equals("0"))) {
                    linearLayout_fast_over.setVisibility(View.VISIBLE);
                    imageFastChargeOwn.setVisibility(View.VISIBLE);
                    tv_charge_port.setVisibility(View.VISIBLE);
                    tv_charge_port.setText(port);
                    tvChargingSock.setText("插座");
                    recyclerview.setVisibility(View.GONE);
                    tvSelectChargeDevice.setVisibility(View.GONE);
                    // Flags the preset socket on the entity's list using a 1-based number: port
                    // "2" marks index 1. port must be a decimal integer from 1 to the port count,
                    // or parseInt or get throws.
                    entity.getPorts().get(Integer.parseInt(port) - 1).setSelected(true);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, DensityUtils.dp2px(84.0F), 0, 0);
                    charge_time_top_title.setLayoutParams(layoutParams);
                } else {
                    // Multi-socket slow charge with no preset: the same capped grid as fast
                    // charge, then the adapter.
                    Drawable divider = ContextCompat.getDrawable(mActivity, R.mipmap.gray_line_devide);
                    // 处理端口选择
                    if (entity.getPorts().size() <= 5) {
                        recyclerview.setLayoutManager(new GridLayoutManager(mActivity, entity.getPorts().size()));
                        recyclerview.addItemDecoration(new GridDivider(entity.getPorts().size(), divider));
                    } else {
                        recyclerview.setLayoutManager(new GridLayoutManager(mActivity, 5));
                        recyclerview.addItemDecoration(new GridDivider(5, divider));
                    }
                    setupPortAdapter(entity);
                }
            } else if (onlinePort == 2) {
                /*单插座*/
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Single socket (onlinePort 2): no grid. The minute picker is used with chargeMode
                // 2, the cost row is shown, and the price text uses the hourly string. Other
                // onlinePort values configure none of these views.
                layoutParams.setMargins(0, DensityUtils.dp2px(14.0F), 0, 0);
                charge_time_top_title.setLayoutParams(layoutParams);
                timeMinView.addValueQuick(this, chargingDevice.getPrice_time());
                recyclerview.setVisibility(View.GONE);
                tvSelectChargeDevice.setVisibility(View.GONE);
                timeMinView.setVisibility(View.VISIBLE);
                timeHourView.setVisibility(View.GONE);
                realitityPlayMoney.setVisibility(View.VISIBLE);
                chargeMode = 2;
                timeMinView.setTimeUnit(this, chargeMode);
                tvPriceTime.setText(getString(R.string.charge_price_time_hour, StringUtils.formatMoney(chargePrice) + "/" + priceTime));
            }
        }
    }

    private void setupPortAdapter(ChargingPileSelectDetailsEntity entity) {
        // The adapter is built only on the first call. A later call clears the list and redraws an
        // empty grid rather than loading the new entity's ports.
        if (null == chargingPortList) {
            chargingPortList = new ArrayList<>();
            chargingPortList.addAll(entity.getPorts());

            /*判断端口状态*/
            for (int i = 0; i < chargingPortList.size(); i++) {
                if (chargingPortList.get(i).isSelected()) {
                    if (chargingPortList.get(i).getStatus().equals("1")) {
                        chargingPortList.get(i).setSelected(true);
                        selectedPortIndex = i;
                        break;
                    } else {
                        chargingPortList.get(i).setSelected(false);
                        CommonDialog dialog = new CommonDialog(mActivity);
                        dialog.setTitle(getString(R.string.title_tip));
                        dialog.setMessage(getString(R.string.tv_message_socket_occupied, chargingPortList.get(i).getNum()));
                        dialog.setSingleButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();
                    }
                }
            }

            portAdapter = new RcyBaseAdapterHelper<ChargingPileChildListEntity>(
                    R.layout.item_select_duration, chargingPortList) {

                @Override
                public void convert(RcyBaseHolder holder, ChargingPileChildListEntity item, int position) {
                    // Selected rows get a green background with a white badge, and others the
                    // reverse. Status "0" reads as in use and every other status as idle.
                    LinearLayout itemLayout = holder.getView(R.id.ll_parent);
                    if (item.isSelected()) {
                        itemLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.green_pressed));
                        holder.setBackgroundRes(R.id.tv_port, R.drawable.bg_white_oval);
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mActivity, R.color.white));
                        holder.setTextColor(R.id.tv_port, ContextCompat.getColor(mActivity, R.color.green_pressed));
                    } else {
                        itemLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.translucent));
                        holder.setBackgroundRes(R.id.tv_port, R.drawable.bg_green_oval);
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mActivity, R.color.green_pressed));
                        holder.setTextColor(R.id.tv_port, ContextCompat.getColor(mActivity, R.color.white));
                    }
                    holder.setText(R.id.tv_port, mData.get(position).getNum());
                    holder.setText(R.id.tv_status, item.getStatus().equals("0") ? getString(R.string.user) : getString(R.string.idle));
                    // The position is stored as a tag so the shared click handler knows which item
                    // was tapped. The handler reads the tag from holder.itemView, so this relies
                    // on ll_parent being that root view.
                    itemLayout.setTag(position);
                    // In-use rows are greyed out and disabled only on API 16 and up, and they get
                    // no click listener here.
                    if (mData.get(position).getStatus().equals("0")) {/*被使用不可点击*/
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.setBackgroundRes(R.id.tv_port, R.drawable.bg_gray_oval);
                            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mActivity, R.color.color_gray_hint));
                            itemLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.translucent));
                            itemLayout.setEnabled(false);
                        }
                    } else {
                        itemLayout.setEnabled(true);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping a new position flags it, clears the previous one,
                                // redraws and records the index. For example, with 0 selected,
                                // tapping 2 leaves only 2 selected. Tapping the already selected
                                // row changes nothing, so a socket can't be deselected.
                                int tag = (int) view.getTag();
                                if (tag != selectedPortIndex) {
                                    mData.get(tag).setSelected(true);
                                    if (selectedPortIndex != -1) {
                                        mData.get(selectedPortIndex).setSelected(false);
                                    }
                                    portAdapter.notifyDataSetChanged();
                                    selectedPortIndex = tag;
                                }
                            }
                        });
                    }
                }

                @Override
                public RcyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Inflating with a null parent means the layout_ attributes of the item's root
                    // from XML are not applied.
                    View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_select_duration, null);
                    return new RcyBaseHolder(itemView);
                }
            };
            recyclerview.setAdapter(portAdapter);
        } else {
            // Empties the shared list in place and tells the adapter, leaving the grid blank.
            chargingPortList.clear();
            portAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSelectPortError() {
        // Shown when the presenter finds no socket chosen. The button listener is empty.
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessageResId(R.string.tv_message_select_charging_port);
        dialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    @Override
    public boolean isPortSelected() {
        // True once any item is flagged. Unlike getSelectedPort, this reads chargingPortList
        // without a null check, so the list must already be built.
        boolean select = false;
        for (int i = 0; i < chargingPortList.size(); i++) {
            if (chargingPortList.get(i).isSelected()) {
                select = true;
                break;
            }
        }
        return select;
    }

    private void updateBalanceText(String balance, String consumption) {
        // Both arguments must be numeric text for Double.valueOf.
        double nowBalance = Double.valueOf(balance);
        double playMoney = Double.valueOf(consumption);
        // Double.compare gives 1 only when the cost exceeds the balance. An exact match counts as
        // enough, so 5.00 against 5.00 stays grey, while 5.01 against 5.00 turns red.
        int costComparison = Double.compare(playMoney, nowBalance);
        boolean isInsufficient = costComparison == 1;
        Spanned spanned;
        if (!isInsufficient) {
            spanned = Html.fromHtml(getString(R.string.account_balance) +
                    ":" + "<font color='#737373'>" + getString(R.string.yuan) + StringUtils.formatMoney(nowBalance) + "</font>");
        } else {
            spanned = Html.fromHtml(getString(R.string.account_balance) +
                    ":" + "<font color='#f84747'>" + getString(R.string.yuan) + StringUtils.formatMoney(nowBalance) + "</font>");
        }
        tvBalance.setText(spanned);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu item with a custom action view does not send its clicks to onOptionsItemSelected
        // on its own, so the action view forwards them by hand.
        getMenuInflater().inflate(R.menu.menu_select_time, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_edit);
        View actionView = menuItem.getActionView();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.action_edit) {
            // 显示充电说明
            if (mActivity != null && !mActivity.isFinishing()) {
                final CommonDialog guideDialog = new CommonDialog(mActivity);
                guideDialog.setTitle(R.string.charging_guide);
                // Guide text depends on the mode: slow multi-socket shows guides 1, 2, 5; slow
                // single-socket shows 1, 2, 3, 4; fast shows 1, 2, 4. Other values give a dialog
                // with only its title and button.
                if (type == 1) {
                    /* 慢充*/
                    if (onlinePort == 1) {
                        guideDialog.setGuideThree(R.string.tv_message_guide_one, R.string.tv_message_guide_two, R.string.tv_message_guide_five);
                    } else if (onlinePort == 2) {
                        guideDialog.setGuideFour(R.string.tv_message_guide_one, R.string.tv_message_guide_two, R.string.tv_message_guide_three, R.string.tv_message_guide_four);
                    }
                } else if (type == 2) {
                    /* 快充*/
                    guideDialog.setGuideThree(R.string.tv_message_guide_one, R.string.tv_message_guide_two, R.string.tv_message_guide_four);
                }
                guideDialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        guideDialog.dismiss();
                    }
                });
                guideDialog.show();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void showLoading(String msg) {
        // Skipped when the activity is finishing. The dialog can't be cancelled by a touch outside
        // or the back key, so only hideLoading closes it.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadProgressDialog(mActivity);
            }
            loadingDialog.setMessageText(msg);
            loadingDialog.setTextSizeRes(R.dimen.text_size_smaller);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Does nothing if the dialog was never created or is not showing, so it can be called
        // freely.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void openOrderScreen(String orderNo, String dno, double price, Boolean isUnlimited) {
        Intent intent = new Intent();
        // An unlimited order opens its details. Otherwise the order result screen gets the
        // order number, device and formatted amount.
        if (isUnlimited) {
            // isUnlimited is a Boolean unboxed by the if, so it must not be null. Both paths
            // finish this screen after starting the next one.
            intent.setClass(mActivity, ChargingDetailsActivity.class);
            intent.putExtra("order_no", orderNo);
        } else {
            intent.setClass(mActivity, ChargingOrderSubmitSuccessActivity.class);
            intent.putExtra("order_no", orderNo);
            intent.putExtra("dno", dno);
            intent.putExtra("money", StringUtils.formatMoney(price));
        }
        mSwipeBackHelper.startActivityWithForwardAndFinish(intent);
    }

    @Override
    public void showInsufficientBalanceDialog() {
        if (mActivity != null && !mActivity.isFinishing()) {
            CommonDialog dialog = new CommonDialog(mActivity);
            dialog.setTitle(R.string.title_tip);
            dialog.setMessageResId(R.string.account_balance_is_insufficient);

            dialog.setTwoButtons(R.string.i_know, R.string.immediate_recharg,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A which value of 2 goes through the presenter's recharge path, not
                            // straight to openRecharge.
                            if (which == 2) {
                                mPresenter.startRecharge();
                            }
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showPreDeductDialog(double amount) {
        if (mActivity != null && !mActivity.isFinishing()) {
            CommonDialog dialog = new CommonDialog(mActivity);
            dialog.setTitle(getString(R.string.title_tip));
            // The amount is added with the default double-to-text conversion, not formatMoney, so
            // 12.5 appears as "12.5".
            dialog.setMessage(getString(R.string.charging_complete_stop_wallet) + amount);
            dialog.setTwoButtons(R.string.cancel, R.string.go_recharge,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 2) {
                                // This dialog opens the recharge screen directly through
                                // openRecharge.
                                openRecharge();
                            }
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void initPresenter() {
        // Builds a subcomponent from the app component, with a ChildListModule bound to this view,
        // and injects this activity.
        EstateChargingPileApplicationLike.applicationLike
                .getAppComponent()
                .plus(new ChildListModule(this))
                .inject(this);
    }

    public void onHourMinuteChanged(int hour, int minute) {
        final boolean PRICE_IS_NULL = false;
        final boolean CHARGING_PRICE_IS_ZERO = true;
        // priceTime is held as a double so the cost division below is not integer division.
        double priceTime = Double.valueOf(chargingDevice.getPrice_time());
        double price = Double.valueOf(chargingDevice.getPrice());
        // For example, 1 h 30 min gives 90.
        selectedTotalMinutes = hour * 60 + minute;
        // Cost is minutes divided by price_time, times price. For example, 90 / 60 × 2.0 = 3.0. If
        // price_time is 0, the result is Infinity, or NaN when the duration is also 0.
        double consumption = selectedTotalMinutes / priceTime * price;
        tvPlayMoney.setText(StringUtils.formatMoney(consumption));
        String balance;
        // Uses walletBalance once a recharge refresh has set it, and the SpUtils cache before
        // that.
        if (walletBalance == null) {
            balance = SpUtils.getInstance().getString("wallet");
        } else {
            balance = walletBalance;
        }
        // Parses the formatted text back, so the balance check uses the cost as displayed.
        updateBalanceText(balance, tvPlayMoney.getText().toString());
        realitityPlayMoney.setVisibility(consumption > 0 ? View.VISIBLE : View.GONE);

        // With auto_stop 2 and a non-zero price, a zero duration turns the confirm button off.
        // With any other auto_stop value, or a zero price, the button stays on.
        if (selectDetails.getDevice().getAuto_stop() == 2) {
            if (price == 0) {
                btConfirm.setEnabled(CHARGING_PRICE_IS_ZERO);
            } else {
                btConfirm.setEnabled(consumption > 0 ? true : PRICE_IS_NULL);
            }
        } else {
            btConfirm.setEnabled(CHARGING_PRICE_IS_ZERO);
        }
    }

    public void onDurationChanged(int duration, int unit) {
        final boolean PRICE_IS_NULL = false;
        final boolean CHARGING_PRICE_IS_ZERO = true;
        double priceTime = Double.valueOf(chargingDevice.getPrice_time());
        double price = Double.valueOf(chargingDevice.getPrice());
        // Unit 1 stores the duration as minutes. Any other unit is treated as hours, so 2 becomes
        // 120 in selectedDuration.
        if (unit == 1) {
            /* 分钟数选择器*/
            selectedDuration = duration;
        } else {
            selectedDuration = duration * 60;
        }
        // Cost uses duration as given, not the converted selectedDuration. For example, duration 2
        // with unit 2 stores 120 minutes but costs 2 / price_time × price.
        double consumption = duration / priceTime * price;
        tvPlayMoney.setText(StringUtils.formatMoney(consumption));
        String balance;
        if (walletBalance == null) {
            balance = SpUtils.getInstance().getString("wallet");
        } else {
            balance = walletBalance;
        }
        updateBalanceText(balance, tvPlayMoney.getText().toString());
        realitityPlayMoney.setVisibility(consumption > 0 ? View.VISIBLE : View.GONE);
        // This callback has no auto_stop check: a zero price always turns the button on, and
        // otherwise it needs a cost above zero.
        if (price == 0) {
            btConfirm.setEnabled(CHARGING_PRICE_IS_ZERO);
        } else {
            btConfirm.setEnabled(consumption > 0 ? true : PRICE_IS_NULL);
        }
    }

    @Override
    public double getTotalPrice() {
        // Parses the displayed cost. Before any cost callback, that is whatever text the layout
        // gave the view.
        return Double.valueOf(tvPlayMoney.getText().toString());
    }

    @Override
    public double getWalletBalance() {
        // Always reads the SpUtils cache, never the walletBalance field. onActivityResult also
        // fills walletBalance from that same entry.
        return Double.valueOf(SpUtils.getInstance().getString("wallet"));
    }

    @Override
    public int getChargeMinutes(int type) {
        // The type parameter hides the field of the same name. Slow charge with online_port 1
        // returns the hour-and-minute total. Single-socket slow charge, and every other type,
        // return selectedDuration in minutes.
        int minutes = 0;
        if (type == 1) {
            /*慢充*/
            if (chargingDevice.getOnline_port() == 1) {
                minutes = selectedTotalMinutes;
            } else {
                /*单插座*/
                minutes = selectedDuration;
            }
        } else {
            minutes = selectedDuration;
        }
        return minutes;
    }
}
