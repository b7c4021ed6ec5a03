/*
 * Handles a scanned pile code: it checks the link's host and query, pulls out the "no" and "port"
 * values, and requests the pile's details, passing them and the port to the view. Alongside this,
 * it creates the Bluetooth helper, prompts to enable Bluetooth again when the phone switches it
 * off, and resets the scanner on each ImagesResetEvent. The receiver and bus subscription are set
 * up in the constructor and must be released through detachView, which also releases the helper.
 */
package com.dratavex.chargingpile.app.scancharging.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity;
import com.dratavex.chargingpile.app.scancharging.contract.ChargingPileDetailContract.DetailView;
import com.dratavex.chargingpile.app.scancharging.api.ChargingPileSelectApi;
import com.dratavex.chargingpile.app.scancharging.bluetooth.BluetoothHelper;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.chargingpile.utils.QueryParser;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.BleEvent;
import com.dratavex.chargingpile.utils.bus.event.ImagesResetEvent;
import com.dratavex.lib_network.BaseResponse;
import com.dratavex.lib_network.ProgressSubscriber;
import com.dratavex.lib_network.ResponseCallback;
import com.dratavex.lib_uiframework.base.BasePresenter;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.NetworkUtils;
import com.dratavex.lib_utils.SpUtils;
import com.dratavex.lib_utils.StringUtils;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @描述: 详情对应的请求、校验
 */

public class ScanChargingPresenter extends BasePresenter<DetailView> {

    //调用蓝牙的管理类
    private BluetoothHelper bluetoothHelper;
    //手机蓝牙状态改变的广播接收器
    private BluetoothStateReceiver stateReceiver;
    /**
     * Kept so detachView can unregister the ImagesResetEvent subscription.
     */
    private Subscription eventSubscription;
    private ChargingPileSelectApi api;


    /**
     * 构造函数 结合MVP
     */
    public ScanChargingPresenter(DetailView view, ChargingPileSelectApi api) {
        attachView(view);
        this.api = api;
        registerStateReceiver();//注册手机蓝牙状态 广播
        subscribeEvents();
    }

    /**
     * 注册手机蓝牙状态改变的广播接收器
     */
    private void registerStateReceiver() {
        stateReceiver = new BluetoothStateReceiver();
        // Registered on the view's context with a filter for adapter state changes only;
        // detachView unregisters it on the same context.
        mView.getContext().registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private void subscribeEvents() {
        // An ImagesResetEvent resets the scanner.
        eventSubscription = EventBus.getInstance().toObservable(ImagesResetEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        ImagesResetEvent event = (ImagesResetEvent) obj;
                        onImagesReset(event);
                    }

                    private void onImagesReset(ImagesResetEvent event) {
                        // The event's contents are not read; any ImagesResetEvent resets the
                        // scanner.
                        mView.resetScanner();
                    }
                });
    }

    /**
     * 蓝牙初始化
     */
    public void initBluetooth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { //API 18 及以上
            // The first call creates the helper. Later calls reuse it and only post a scan event.
            if (bluetoothHelper == null) {
                // The helper gets the view's context cast to an Activity.
                bluetoothHelper = new BluetoothHelper(((Activity) mView.getContext()));
            } else {
                EventBus.getInstance().post(BleEvent.createScanEvent());
            }
        }
    }


    /**
     * @param query      请求参数
     * @param host       主机名
     * @param uri        url
     */
    public void onScanResult(String query, String host, String uri) {
        try {
            // Anything empty, or whose host does not start with "app.charging.example", is shown as
            // the (0, "") error without a request.
            if (StringUtils.isEmpty(query) || !host.startsWith("app.charging.example")) {
                // A null host throws here and is caught below, which gives the same (0, "") error.
                mView.showScanError(0, "");
                return;
            }

            // With no connection, showNetworkError is called and no request is made.
            if (!NetworkUtils.isConnected()) {  //网络判断
                mView.showNetworkError();
                return;
            }
            // Query parsing happens only after the network check, so an offline scan never reaches
            // it.
            Map<String, String> paramsMap = QueryParser.parseQuery(query);
            if (paramsMap.isEmpty()) {  //识别错误，扫描不出来数据
                mView.showScanError(0, "");
                return;
            }

            final String port;
            String number = "";
            String portValue = "";
            // Keys other than "no" and "port" are ignored. A missing port leaves an empty string,
            // so "no=A12" gives port "".
            for (String key : paramsMap.keySet()) {
                String values = paramsMap.get(key);
                if (key.equals("no")) {
                    number = values;
                    Logger.d("number===" + number);
                }
                if (key.equals("port")) {
                    portValue = values;
                    Logger.d("port===" + portValue);
                }
            }
            // Copied to a final local so the callback can read it.
            port = portValue;

            ResponseCallback<BaseResponse<ChargingPileSelectDetailsEntity>> callback=new ResponseCallback<BaseResponse<ChargingPileSelectDetailsEntity>>() {


                @Override
                public void onNext(BaseResponse<ChargingPileSelectDetailsEntity> response) {
                    // A non-success response shows its own status and message as a scan error.
                    if (response.isSuccess()) {
                        if (!StringUtils.isEmpty(port)) {
                            mView.showSelectedPile(response.data, port);
                        } else {
                            mView.showSelectedPile(response.data, port);
                        }
                    } else {
                        mView.showScanError(response.status, response.msg);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    Logger.d("code ------ "+errorCode);
                    mView.showScanError(errorCode, message);
                }
            };
            // The request sends the whole scanned link, not the parsed values, together with the
            // stored user id.
            String uid = SpUtils.getInstance().getString("uid");
            subscribe(api.selectChargingPile(uri, uid),
                    new ProgressSubscriber<BaseResponse<ChargingPileSelectDetailsEntity>>(callback, mView.getContext(), true));
        } catch (Exception e) {
            // Any exception thrown while checking or parsing ends in the generic (0, "") scan
            // error.
            mView.showScanError(0, "");
        }
    }

    @Override
    public void detachView() {
        // The helper only exists on API 18 and later, so release is guarded the same way.
        if (bluetoothHelper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothHelper.release();
        }
        if (stateReceiver != null) {
            // Unregistering is needed because the inner receiver holds the presenter, which holds
            // the view.
            mView.getContext().unregisterReceiver(stateReceiver);
        }
        // The bus subscription is dropped before the view is detached.
        EventBus.getInstance().unregister(eventSubscription);
        super.detachView();
    }

    /**
     * 手机蓝牙状态变化的广播接收器
     */
    class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only adapter state changes are acted on, and of those only STATE_OFF.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra reads as BluetoothAdapter.ERROR, which matches no case.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF: //手机蓝牙开关关闭时  10
                        Logger.e("aaa", "STATE_OFF 手机蓝牙关闭");
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // The dialog is skipped while the activity's paused flag is set, so a
                            // switch-off seen in the background prompts nothing.
                            if (!((ScanChargingActivity) mView.getContext()).paused) {
                                bluetoothHelper.showEnableBluetoothDialog();
                            }
                        }
                        break;
                }
            }
        }

    }
}
