/*
 * Runs the charging screen for a pile passed in through the Intent: it asks the Bluetooth side to
 * connect, reacts to BLE state events, and places a balance-paid order when state 1 arrives or
 * startCharging is called. ChargingHandler drives the connection check, re-sending the connect
 * event once and then timing out. State 3 starts a 60 s countdown, and its end posts a BLE stop
 * event. createOrder reads duration, port and price from the view, checks the wallet balance,
 * retries after 7 s on status 1099, and posts a ChargingEvent on success. readIntentData must run
 * first, because ordering and checks use the pile details it stores.
 */
package com.dratavex.chargingpile.app.scancharging.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.contract.ChildListContract.ChildListView;
import com.dratavex.chargingpile.app.scancharging.api.BalancePayApi;
import com.dratavex.chargingpile.app.scancharging.entity.BalancePaySuccessEntity;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileChildListEntity;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.BleEvent;
import com.dratavex.chargingpile.utils.bus.event.BleStateEvent;
import com.dratavex.chargingpile.utils.bus.event.ChargingEvent;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.SpUtils;
import com.dratavex.lib_utils.StringUtils;
import com.dratavex.lib_utils.ToastUtils;

import java.lang.ref.SoftReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @描述: 充电
 */


public class ChargingPresenter extends BasePresenter<ChildListView> {

    private BalancePayApi api;
    /**
     * Created in the constructor and recreated only if null. It carries status check messages and
     * order retries on the thread that made it.
     */
    private ChargingHandler handler;
    private ChargingPileSelectDetailsEntity pileDetails;// 从 Intent 读取的桩详情
    private CountDownTimer countDownTimer; // 充电倒计时器
    private Subscription eventSubscription;

    /**
     * 60 * 1000 = 60000 ms. It is started when the BLE state reports the device has connected (state 3).
     */
    private final int timeoutMs = 60 * 1000;      // 倒计时时长(ms)
    private boolean isConnected; // 是否已连接
    private boolean isFinished;// 是否充电结束
    /**
     * Once true, no further connect events are sent and a repeated state 1 places no new order.
     */
    private boolean isPaid; // 是否已请求下单

    /**
     * Holds the remaining time in ms from the last tick.
     */
    private long remainingMs;   // 当前剩余时间

    /**
     * Counts status checks that re-sent the connect event; after the first, the next due check
     * times out.
     */
    private int checkCount = 0; // 检测充电状态的次数
    private String deviceName;  // 设备编号
    /**
     * Filled from the view on each createOrder. A value of 0 on a type-1 pile with a user-selected
     * port means an unlimited order.
     */
    private int time = 0;     // 充电时长(以分为单位)
    /**
     * A value of 1 means the user picks the port; any other value sends port "0".
     */
    private int onlinePort;
    private int payType;  // 2= 无限时订单  1= 其他
    private double price; // 充电时长对应的充电费用(余额消费所需费用)
    private int type; // 设备类型
    private String dno; // 设备号
    private String uid;

    public ChargingPresenter(BalancePayApi api, ChildListView view) {
        attachView(view);
        this.api = api;
        // Made here, on the main thread, because the BLE state events below use it before any
        // status check or retry has run.
        handler = new ChargingHandler(this);
        subscribeEvents();
    }

    @Override
    public void detachView() {
        // Cancel the timer, the queued status check and order retry so none reaches a detached view.
        EventBus.getInstance().unregister(eventSubscription);
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.detachView();
    }

    /**
     * 去充值
     */
    public void startRecharge() {
        // Stopping the timer keeps remainingMs, so resumeCountdown can pick up after the recharge
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mView.openRecharge();
    }

    /**
     * 按剩余时间继续倒计时
     */
    public void resumeCountdown() {
        if (remainingMs > 0) {
            // Nothing happens if no tick has recorded a remaining time yet.
            startCountdown(remainingMs);
        }
    }

    /**
     * 读取intent数据
     */
    public void readIntentData() {
        //获取
        Intent intent = ((Activity) mView.getContext()).getIntent();
        // Nothing is read unless the Intent carries a non-null "DATA_KEY" parcelable, which is
        // cast to the pile details.
        if (intent.hasExtra("DATA_KEY")) {
            Parcelable data = intent.getParcelableExtra("DATA_KEY");
            if (data != null) {
                pileDetails = (ChargingPileSelectDetailsEntity) data;
                deviceName= pileDetails.getDevice().getDno();
                BluetoothManager bluetoothManager = (BluetoothManager) mView.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                // The connection check only starts on API 18 or later with the adapter already on;
                // the pile is shown either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (bluetoothManager.getAdapter().isEnabled()) {
                        scheduleStatusCheck();
                    }
                }
                mView.showChildPile(pileDetails);

            }
        }
    }

    /**
     * 开始充电
     */
    public void startCharging() {
        // Without a network only a toast is shown and no order is attempted.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(R.string.network_interrupted);
        }else{
            createOrder();
        }
    }

    /**
     * 发送连接事件, 5s 后检查充电状态
     */
    private void scheduleStatusCheck() {
        if (!isPaid) {
            // Each check re-sends the connect request for the pile's device number before waiting
            // 5 s.
            BleEvent event = BleEvent.createConnectEvent(pileDetails.getDevice().getDno());
            EventBus.getInstance().post(event);
            if (handler == null) {
                handler = new ChargingHandler(this);
            }
            // Removing first keeps a single check pending however often this runs.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 5 * 1000); // 5s后执行
        }
    }

    private void finishCharging() {
        if (mView != null) {
            // Setting isFinished keeps a later disconnect (state 2) from showing the disconnect
            // dialog.
            isFinished = true;
            mView.hideConnectingDialog();
            mView.showConnectTimeout();
            // After the timeout is shown, the Bluetooth side is told to stop.
            EventBus.getInstance().post(BleEvent.createStopEvent());
        }
    }

    private void createOrder() {
        ResponseCallback<BaseResponse<BalancePaySuccessEntity>> callback = new ResponseCallback<BaseResponse<BalancePaySuccessEntity>>() {

            @Override
            public void onNext(BaseResponse<BalancePaySuccessEntity> response) {
                if (response.isSuccess()) {
                    mView.hideConnectingDialog();
                    String orderNo = response.data.getOrder_no();
                    mView.openOrderScreen(orderNo, dno, price, payType == 2);

                    // The duration is in ms: 30 minutes gives 30 * 60 * 1000 = 1800000, and an
                    // unlimited order (time 0) gives 0.
                    ChargingEvent event = new ChargingEvent(Long.parseLong(String.valueOf(time * 60 * 1000)));

                    event.setOrderNo(orderNo);

                    // Both branches set the pile's dname, so the name is sent for a type-1 device
                    // on a user-selected port whenever time is not negative. Otherwise it is
                    // empty.
                    if (onlinePort == 1 && type == 1 && time > 0) {
                        event.setDeviceName(pileDetails.getDevice().getDname());
                    } else if (onlinePort == 1 && type == 1 && time == 0) {
                        event.setDeviceName(pileDetails.getDevice().getDname());
                    } else {
                        event.setDeviceName("");
                    }
                    event.setType(payType);
                    EventBus.getInstance().post(event);

                } else if (response.status == 1099) {
                    if (handler == null) {
                        handler = new ChargingHandler(ChargingPresenter.this);
                    }
                    handler.postDelayed(new RetryTask(), 7 * 1000);
                } else {
                    mView.hideConnectingDialog();
                    onError(response.status, response.msg);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Error code 1099 from the transport layer is retried the same way as the status
                // in onNext.
                if (errorCode == 1099) {
                    handler.postDelayed(new RetryTask(), 7 * 1000);
                } else {
                    mView.hideConnectingDialog();
                    mView.showToast(message);
                }
            }
        };
        // The user id is read from preferences once and then kept in the field.
        if (StringUtils.isEmpty(uid)) {
            uid = SpUtils.getInstance().getString("uid");
        }
        dno = mView.getDeviceNumber();
        type = pileDetails.getDevice().getType();
        time = mView.getChargeMinutes(type);
        onlinePort = pileDetails.getDevice().getOnline_port();
        String port;
        // On user-selected ports the port comes from manual input or the picked child item. With
        // neither, a port error is shown and nothing is ordered. Other devices always send "0".
        if (onlinePort == 1) { // 用户选择端口
            if (mView.hasPresetPort()) { // 手动输入端口号
                port = mView.getPresetPort();
            } else if (mView.isPortSelected()) {
                ChargingPileChildListEntity childClickItem = mView.getSelectedPort();
                if (childClickItem != null) {
                    port = childClickItem.getNum();
                } else {
                    port = "";
                    ToastUtils.show("端口异常");
                }
            } else {
                mView.showSelectPortError();
                return;
            }
        } else {
            port = "0";
        }
        // For example, time 0 on a type-1 pile with a user-selected port gives payType 2, while
        // time 0 on any other pile gives 1.
        if (type == 1 && onlinePort == 1 && time == 0) { // 无限时订单
            payType = 2;
        } else {
            payType = 1;
        }

        // A limited order with negative minutes, or an unlimited one with positive minutes, is
        // refused with a toast.
        if ((payType == 1 && time < 0) || (payType == 2 && time > 0)) {
            ToastUtils.show("时间有误");
            return;

        } else {

                //价格
            price = mView.getTotalPrice();
            double balance = mView.getWalletBalance();//账户余额

            // An unlimited order with a balance under 5 shows the pre-deduct dialog for 5.0, with no
            // order placed. For example, a balance of 3 shows it.
            if (payType == 2 && balance < 5) {
                //无限时的时候余额<5默认5元
                mView.showPreDeductDialog(5.0);
            } else if (payType == 1 && Double.compare(balance, price) == -1) {
                //余额订单且 balance < price
                mView.showInsufficientBalanceDialog();
            } else {
                // With enough balance the order request goes out and the connecting dialog stays
                // up until the response. For example, a price of 4.5 with a balance of 4.5 passes,
                // since only a strictly smaller balance is refused.
                subscribe(api.payBalance(uid,dno, port, payType, time),
                        new ProgressSubscriber<BaseResponse<BalancePaySuccessEntity>>(callback, mView.getContext(), false));
                mView.showConnectingDialog();
            }
        }
    }

    /**
     * 订单异常 7s后重新下单
     */
    class RetryTask implements Runnable {
        @Override
        public void run() {
            // Re-running createOrder re-reads the view inputs and checks the balance again before
            // sending.
            createOrder();
        }
    }

    /**
     * 开始计时
     */
    private void startCountdown(long showMillis) {
        // Cancelling first keeps at most one timer running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks once per second from the given duration.
        countDownTimer = new CountDownTimer(showMillis, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMs = millisUntilFinished;
                String strMillis = String.valueOf(millisUntilFinished);

                // Five digits of milliseconds cover 10000 to 99999, so 59000 shows "59". Shorter
                // values get a leading zero, so 9000 shows "09".
                if (strMillis.length() == 5) {
                    mView.showCountdown(strMillis.substring(0, 2));
                } else {
                    mView.showCountdown("0" + strMillis.substring(0, 1));
                }
            }

            @Override
            public void onFinish() {
                // Countdown expiry only posts a BLE stop event; the flags are left as they were.
                EventBus.getInstance().post(BleEvent.createStopEvent());
            }
        };
        countDownTimer.start();
    }

    /**
     * 充电状态
     */
    static class ChargingHandler extends Handler {

        /**
         * A soft reference lets the presenter be collected while messages are queued; a cleared
         * reference makes handleMessage do nothing.
         */
        private SoftReference<ChargingPresenter> presenterRef;

        public ChargingHandler(ChargingPresenter presenter) {
            presenterRef = new SoftReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                switch (msg.what) {
                    case 1:
                        presenter.finishCharging();
                        break;
                    case 2:
                        // The first due check is counted and re-sends the connect event with a new
                        // 5 s wait. The second one times out, about 10 s after the first connect
                        // event.
                        if (presenter.checkCount == 0) {
                            presenter.checkCount++;
                            presenter.scheduleStatusCheck();
                        } else {
                            presenter.finishCharging();
                        }
                        break;
                }
            }
        }
    }

    private void subscribeEvents() {
        // observeOn the main thread lets the handler make view calls for BLE events posted on any
        // thread.
        eventSubscription = EventBus.getInstance().toObservable(BleStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        BleStateEvent event = (BleStateEvent) obj;
                        handleBleState(event);
                    }

                    private void handleBleState(BleStateEvent event) {
                        if (event != null) {
                            switch (event.getState()) {
                                case 1:
                                    // 请求余额支付
                                    handler.removeMessages(2);
                                    if (!isPaid) {
                                        isPaid = true;
                                        createOrder();
                                    }
                                    break;
                                // State 3 means the device has connected. It clears the pending
                                // status check, marks the session as connected and starts the 60 s
                                // countdown.
                                case 3:
                                    handler.removeMessages(2);
                                    isFinished = false;
                                    isConnected = true;
                                    mView.hideConnectingDialog();
                                    mView.showConnected();
                                    startCountdown(timeoutMs);
                                    break;
                                // State 2 always shows the end picker. Only an unpaid, unfinished
                                // session shows the disconnect dialog and drops its countdown.
                                case 2:
                                    isConnected = false;
                                    mView.showEndPicker();
                                    if (!isPaid && !isFinished) {
                                        // Drops a pending timeout message (what 1) so no timeout
                                        // follows the disconnect.
                                        handler.removeMessages(1);
                                        mView.showDeviceDisconnected();
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                            countDownTimer = null;
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                });
    }


}
