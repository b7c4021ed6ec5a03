/*
 * Scans for Bluetooth LE devices, connects over GATT to a device chosen by name, and writes
 * command frames to its characteristics, reporting outcomes as BleStateEvent posts on the
 * EventBus. Requests arrive as BleEvent actions (1 coin, 2 connect, 3 disconnect, 4 scan). A
 * connect either uses an address already seen by a scan or stores the name in targetName and
 * starts scanning, so the scan callback can connect when that name shows up. After connection the
 * code discovers services, caches the counter, keep-alive and write characteristics, and enables
 * notifications one descriptor at a time. It then sends the keep-alive frame. A coin request first
 * writes getCounterCommand; the counter notification then triggers insertCoin on the main thread,
 * which builds an MD5-based frame from the counter and the coin count.
 */
package com.dratavex.chargingpile.app.scancharging.bluetooth;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.BleEvent;
import com.dratavex.chargingpile.utils.bus.event.BleStateEvent;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.StringUtils;

import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 蓝牙启动停止服务
 */

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2) public class BluetoothHelper extends Service {
    /**
     * These strings are compared with characteristic.getUuid().toString(), which yields lowercase
     * text, so matching is exact string equality and these values must stay lowercase.
     */
    public static String serviceUuid = "00003af0-0000-1000-8000-00805f9b34fb";
    public static String keepAliveUuid = "00003af4-0000-1000-8000-00805f9b34fb";
    public static String writeUuid = "00003af2-0000-1000-8000-00805f9b34fb";

    /**
     * Set by handleServices and never reset, so they keep the last connection's characteristics
     * after closeGatt; writeCharacteristic still refuses to send while gatt is null.
     */
    static BluetoothGattCharacteristic counterCharacteristic = null;
    static BluetoothGattCharacteristic keepAliveCharacteristic = null;
    static BluetoothGattCharacteristic payCharacteristic = null;

    /**
     * Sent to the counter characteristic; the reply comes back as a notification parsed by
     * handleCounterNotify, not as a write result.
     */
    public static byte[] getCounterCommand = new byte[] { (byte) 0xee, 0x01, 0x66, 0x0a };
    /**
     * Compared against the whole unlock notification with Arrays.equals, so any extra or different
     * byte means no success event.
     */
    public static byte[] unlockSuccessBytes = new byte[] { (byte) 0xee, 0x02, (byte) 0x88, 0x00, 0x0a };
    public static byte[] keepAliveCommand = new byte[] { (byte) 0xee, 0x03, 0x66, 0x0a };

    /**
     * These two characteristics are the only ones that get notifications enabled in
     * handleServices.
     */
    private final String counterUuid = "00003af1-0000-1000-8000-00805f9b34fb";
    private final String unlockUuid = "00003af3-0000-1000-8000-00805f9b34fb";
    // 通知开关描述符(Client Characteristic Configuration)
    private final String notifyConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * True from a scan(true) until a scan(false); connectToDevice reads it to decide whether to
     * stop or start scanning.
     */
    private boolean scanning;
    /**
     * Coin count used by CoinTask; action 1 replaces it before the counter is requested, so the
     * later insertCoin sees the new value.
     */
    private String coinCount = "3";
    private Subscription busSubscription;
    /**
     * Created once on the first counter reply and reused, which lets removeCallbacks cancel a post
     * that has not run yet.
     */
    private CoinTask coinTask;

    /**
     * Maps device name to address; the first address seen for a name is kept, and later sightings
     * of that name are ignored.
     */
    private HashMap<String, String> foundDevices;
    private Activity mActivity;
    private BluetoothAdapter bluetoothAdapter;
    private Handler mHandler;
    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCallback gattCallback;

    /**
     * Empty means no connection is pending; otherwise the scan callbacks connect as soon as a
     * device with this exact name is first recorded.
     */
    private String targetName = "";

    /**
     * Last parsed counter value, set to 0 whenever a counter reply does not match the expected
     * frame; insertCoin mixes it into the command.
     */
    private long counter;
    private String lastAddress;
    // 待写入的通知开关描述符(一次只能进行一个 GATT 操作，逐个写入)
    private List<BluetoothGattDescriptor> pendingDescriptors = new ArrayList<>();

    /**
     * Shows the not-supported dialog when the device lacks BLE or no adapter is available. It
     * calls init only if the adapter is already enabled, so without that the event subscription,
     * scanning and mHandler are never set up.
     */
    public BluetoothHelper(Activity activity) {
        mActivity = activity;
        boolean hasSupport = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (!hasSupport) {
            showNotSupportDialog();
        } else {
            Logger.log("设备支持 Ble ，初始化蓝牙操作---");
            // 使用此检查确定 BLE 是否受支持，然后可确定不支持时禁用特定与 BLE 相关的功能
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// 4.3
                // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
                // BluetoothAdapter through BluetoothManager.
                final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();

                if (bluetoothAdapter == null) {
                    Logger.log("mBluetoothAdapter 为null ------------------ ");
                    showNotSupportDialog();
                } else {
                    if (bluetoothAdapter.isEnabled()) {
                        init();
                    }
                }
            } else {
                showNotSupportDialog();
                Logger.log("Android 版本低于 4.3 ，不支持蓝牙 --- ");
            }
        }
    }

    /**
     * Subscribes to bus events and starts scanning at once; the main-looper handler is created
     * afterwards and is only needed once a counter notification arrives.
     */
    private void init() {
        subscribeEvents();
        //开启扫描
        scan(true);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Picks the BluetoothLeScanner API from Lollipop up and the older startLeScan/stopLeScan below
     * it, creating each callback lazily on first use. Stopping only works when the matching
     * callback exists; scanning is cleared even when no scanner was available.
     */
    private void scan(boolean enable) {
        if (bluetoothAdapter == null) {
            final BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        if (enable) {// 如果使用扫描标志为真
            Logger.log("准备去搜索 --------- 当前线程" + Thread.currentThread().getName());
            scanning = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上
                //开始搜索
                if (scanCallback == null) {
                    initScanCallback();
                }

                BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                // getBluetoothLeScanner can return null, for example when the adapter is off; then
                // no scan starts, although scanning was already set to true.
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.startScan(scanCallback);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //开始搜索
                if (leScanCallback == null) {
                    initLeScanCallback();
                }

                bluetoothAdapter.startLeScan(leScanCallback);
            }
        } else {// 否则
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0 以上停止搜索
                if (bluetoothAdapter != null && scanCallback != null) {
                    Logger.log("停止搜索 --------- 当前线程" + Thread.currentThread().getName());
                    BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                    if (bluetoothLeScanner != null) {
                        bluetoothLeScanner.stopScan(scanCallback);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {// 5.0 以下停止搜索
                if (bluetoothAdapter != null && leScanCallback != null) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }
            }
            scanning = false;
        }
    }

    /**
     * Pre-Lollipop scan callback with the same filtering and connect-on-target logic as
     * initScanCallback.
     */
    private void initLeScanCallback() {
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                Logger.log("5.0 以下搜索到设备了 -------------- rssi ： " + rssi);
                // RSSI is negative dBm, so this keeps readings from -90 to 0: -85 passes and -95
                // is dropped.
                if (Math.abs(rssi) <= 90) {// 过滤掉信号较差的设备
                    String name = device.getName();
                    if (!StringUtils.isEmpty(name)) {

                        Logger.log("5.0 以下搜索到设备了 -------------- name ： " + device.getName());

                        if (foundDevices == null) {
                            foundDevices = new HashMap<>();
                        }
                        //将设备保存
                        if (!foundDevices.containsKey(name)) {
                            // Connecting only on the first sighting avoids repeated connect
                            // attempts from the many results one device produces during a scan.
                            foundDevices.put(name, device.getAddress());

                            if (targetName.equals(name)) {
                                connectToDevice(name);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Lollipop-and-up scan callback: it records strong, named devices and connects when the
     * recorded name equals targetName. Batch results and failures are only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) private void initScanCallback() {
        scanCallback = new ScanCallback() {
            @Override public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                Logger.log("5.0 搜索到一个设备了 -------------- rssi ： " + result.getRssi());
                //将设备保存
                if (foundDevices == null) {
                    foundDevices = new HashMap<>();
                }

                if (Math.abs(result.getRssi()) <= 90) {// 过滤掉信号较差的设备
                    BluetoothDevice device = result.getDevice();
                    String name = device.getName();
                    if (!StringUtils.isEmpty(name)) {
                        Logger.log("5.0 搜索到一个设备了 -------------- name ： " + name);
                        // Unnamed devices are skipped because the map is keyed by name, and a name
                        // already present keeps its first address.
                        if (!foundDevices.containsKey(name)) {
                            String address = device.getAddress();
                            foundDevices.put(name, address);

                            if (targetName.equals(name)) {
                                connectToDevice(name);
                            }
                        }
                    }
                }
            }

            @Override public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                Logger.log("5.0 搜索到多个设备设备 -------------- size ： " + results.size());
            }

            @Override public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Logger.log("5.0 搜索失败-------------- errorCode ： " + errorCode);
            }
        };
    }

    /**
     * Routes BleEvent actions to connection and scan operations; the subscription is kept so
     * release can unregister it.
     */
    private void subscribeEvents() {
        busSubscription = EventBus.getInstance().toObservable(BleEvent.class).subscribe(new Action1<BleEvent>() {
            @Override public void call(BleEvent bleEvent) {
                handleEvent(bleEvent);
            }

            public void handleEvent(BleEvent bleEvent) {
                if (bleEvent != null) {
                    switch (bleEvent.getAction()) {
                    case 1: {// 投币
                        // The count is stored first and the coin frame is sent later, when the
                        // counter reply arrives, so this value must be a decimal string for
                        // insertCoin.
                        coinCount = (String) bleEvent.getData().get("DATA_KEY");
                        requestCounter();
                        break;
                    }
                    case 2: {// 连接设备
                        String deviceName = (String) bleEvent.getData().get("DATA_KEY");
                        connectToDevice(deviceName);
                        break;
                    }
                    case 3: {// 更换设备
                        // Clearing targetName stops the scan callbacks from reconnecting;
                        // disconnect only starts teardown, and closeGatt runs when the
                        // disconnected state callback arrives.
                        targetName = "";
                        disconnectGatt();

                        break;
                    }

                    case 4: {// 搜索设备
                        Logger.log("收到搜索事件 -------------------- ");
                        // Clearing targetName first makes this a plain scan that fills
                        // foundDevices without connecting automatically.
                        targetName = "";
                        scan(true);
                        break;
                    }
                    default:
                        break;
                    }
                }
            }
        });
    }

    /**
     * Connects right away when the name is already in foundDevices and stops any running scan.
     * Otherwise it remembers the name as targetName and makes sure a scan is running, so a later
     * scan result completes the connection.
     */
    private void connectToDevice(String deviceName) {
        if (foundDevices != null && foundDevices.size() > 0) {

            if (foundDevices.containsKey(deviceName)) {
                String deviceAddress = foundDevices.get(deviceName);

                boolean isSuccess = connectGatt(deviceAddress);

                Logger.log("正在连接 -------- isSuccess ： " + isSuccess);
                Logger.log("是否在搜索 -------- mScanning ： " + scanning);

                if (isSuccess) {
                    if (scanning) {// 正在搜索设备，准备停止搜索
                        scan(false);
                    }
                    return;
                } else {
                    // A failed attempt falls through, so the name is still stored as the target
                    // and scanning restarts to look for it again.
                    closeGatt();
                }
            }
        }

        targetName = deviceName;

        //没在扫描，就启动扫描
        if (!scanning) {// 没正在搜索设备
            scan(true);
        }
    }

    /**
     * Closes any existing connection before opening a new one, so only one BluetoothGatt is held
     * at a time.
     */
    private boolean connectGatt(String deviceAddress) {
        boolean isSuccess = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //查看连接状态(已连接上就断开)
            Logger.log("deviceAddress ------------- " + deviceAddress);
            if (!StringUtils.isEmpty(deviceAddress)) {
                if (gatt != null) {
                    closeGatt();
                }
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);

                if (device == null) {
                    Logger.log("蓝牙设备为null ------------- ");
                } else {
                    if (gattCallback == null) {
                        initGattCallback();
                    }
                    //准备连接蓝牙
                    gatt = device.connectGatt(mActivity, false, gattCallback);
                    lastAddress = deviceAddress;
                    // True only means the connect request was issued; the real result arrives in
                    // onConnectionStateChange.
                    isSuccess = true;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Built once and reused for every connection, so its handlers always act on the current gatt
     * field.
     */
    private void initGattCallback() {
        gattCallback = new BluetoothGattCallback() {
            //设备连接改变(连接成功后自动发现蓝牙服务)
            @Override public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Service discovery uses the stored gatt, and the connected event (3) is posted
                // before discovery finishes, so characteristics may not be cached yet when
                // listeners react.
                if (newState == BluetoothProfile.STATE_CONNECTED) {// 当GATT的连接状态发生变化时进行回调，当连接成功时，启动发现服务
                    Logger.log("设备连接成功 -------------- " + "当前线程：" + Thread.currentThread().getName());
                    //启动蓝牙服务后，才去获取服务
                    BluetoothHelper.this.gatt.discoverServices();
                    EventBus.getInstance().post(new BleStateEvent(3));
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED){// 当连接断开时
                    // The disconnected event (2) is posted before closeGatt releases the
                    // connection and sets gatt to null.
                    EventBus.getInstance().post(new BleStateEvent(2));
                    Logger.log("设备断开连接 ----------------- 当前线程 ： " + Thread.currentThread().getName());
                    closeGatt();
                }
            }

            //GATT属性被发现时调用，将在远程远程设备的远程属性操作完成时调用
            //特征服务被发现时回调
            @Override public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // A failed discovery is only logged, so no characteristics are cached and no
                // keep-alive is sent.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    handleServices(gatt.getServices());
                } else {
                    Logger.log("onServicesDiscovered status ---------- " + status);
                }
            }

            //通知开关描述符写入后，写下一个
            @Override public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                // The write status is not checked; each completion simply starts the next queued
                // write, and after the last one the keep-alive is sent.
                writeNextDescriptor();
            }

            //特征值发生变化时回调
            @Override public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (characteristic != null) {
                    String uuid = characteristic.getUuid().toString();
                    // Notifications are routed by characteristic UUID; any other characteristic is
                    // ignored.
                    if (counterUuid.equals(uuid)) {
                        //计数器响应
                        handleCounterNotify(characteristic);
                    } else if (unlockUuid.equals(uuid)) {
                        //开锁成功通知
                        handleUnlockNotify(characteristic);
                    }
                }
            }
        };
    }

    /**
     * Expects an 8-byte frame: 0xEE, 0x01, 0x88, four big-endian counter bytes, then 0x0A. Any
     * mismatch in these fixed bytes sets counter to 0, and an insertCoin is scheduled either way.
     */
    private void handleCounterNotify(BluetoothGattCharacteristic characteristic) {
        byte[] targetBytes = characteristic.getValue();
        if (targetBytes.length > 0) {
            int startByte = targetBytes[0] & 0xff;
            if (startByte == 0xEE) {// 238
                int commandByte = targetBytes[1] & 0xff;
                if (commandByte == 0x01) {// 1
                    int replyByte = targetBytes[2] & 0xff;
                    if (replyByte == 0x88) {// 136
                        int endByte = targetBytes[7] & 0xff;
                        if (endByte == 0x0a) {// 10
                            int t1 = targetBytes[3] & 0xff;
                            int t2 = targetBytes[4] & 0xff;
                            int t3 = targetBytes[5] & 0xff;
                            int t4 = targetBytes[6] & 0xff;
                            // Example: bytes 3 to 6 of 00 00 01 2C give (1 << 8) | 0x2C = 300.
                            counter = (t1 << 24) | (t2 << 16) | (t3 << 8) | t4;
                        } else {
                            counter = 0;
                        }
                    } else {
                        counter = 0;
                    }
                } else {
                    counter = 0;
                }
            } else {
                counter = 0;
            }

            Logger.log("获取计数器响应 ----------- " + counter + "当前线程：" + Thread.currentThread().getName());

            //在主线程中投币
            if (coinTask == null) {
                coinTask = new CoinTask(BluetoothHelper.this);
            } else {
                // Removing a pending post before posting again means a quick run of replies leads
                // to a single insertCoin on the main thread.
                mHandler.removeCallbacks(coinTask);
            }
            mHandler.post(coinTask);
        }
    }

    /**
     * Posts the unlock-success event (1) only for an exact match with unlockSuccessBytes; other
     * unlock notifications are silently ignored.
     */
    private void handleUnlockNotify(BluetoothGattCharacteristic characteristic) {
        byte[] targetBytes = characteristic.getValue();
        if (targetBytes.length > 0) {
            if (Arrays.equals(targetBytes, unlockSuccessBytes)) {
                // 开锁成功
                EventBus.getInstance().post(new BleStateEvent(1));
                Logger.log("开锁成功  ---------------- 所在线程：" + Thread.currentThread().getName());
            }
        }
    }

    /**
     * Walks every characteristic of every discovered service, enabling notifications on the
     * counter and unlock characteristics and caching the three write targets. It then starts the
     * descriptor queue, whose end triggers the keep-alive.
     */
    private void handleServices(List<BluetoothGattService> serviceList) {
        if (serviceList != null) {
            // Clearing first keeps descriptors from an earlier discovery from being written again.
            pendingDescriptors.clear();
            for (BluetoothGattService service : serviceList) {
                List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristicList) {
                    if (counterUuid.equals(characteristic.getUuid().toString())) {
                        gatt.setCharacteristicNotification(characteristic, true);
                        addNotifyDescriptor(characteristic);
                    }

                    if (unlockUuid.equals(characteristic.getUuid().toString())) {
                        gatt.setCharacteristicNotification(characteristic, true);
                        addNotifyDescriptor(characteristic);
                    }

                    //计数器
                    if (counterUuid.equals(characteristic.getUuid().toString())) {
                        counterCharacteristic = characteristic;
                    }
                    //持续连接(通知开关描述符写完后发送)
                    if (keepAliveUuid.equals(characteristic.getUuid().toString())) {
                        Logger.log("持续连接指令 --------------");
                        keepAliveCharacteristic = characteristic;
                    }

                    //投币指令
                    if (writeUuid.equals(characteristic.getUuid().toString())) {
                        payCharacteristic = characteristic;
                    }
                }
            }
            // With no descriptors queued this sends the keep-alive at once; otherwise it starts
            // the first write, and onDescriptorWrite continues the chain.
            writeNextDescriptor();
        }
    }

    //打开远端设备的通知：写入该特征的通知开关描述符
    private void addNotifyDescriptor(BluetoothGattCharacteristic characteristic) {
        // setCharacteristicNotification only enables local delivery; the remote side sends
        // notifications only after ENABLE_NOTIFICATION_VALUE is written to this 0x2902 descriptor.
        // Characteristics without it are skipped.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(notifyConfigUuid));
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            pendingDescriptors.add(descriptor);
        }
    }

    //逐个写入通知开关描述符，全部写完后发送持续连接指令
    private void writeNextDescriptor() {
        // Only one GATT operation may be outstanding, so descriptors are written one per
        // onDescriptorWrite callback instead of in a loop.
        if (pendingDescriptors.isEmpty()) {
            sendKeepAlive();
        } else if (gatt != null) {
            gatt.writeDescriptor(pendingDescriptors.remove(0));
        }
    }

    /**
     * 使用此检查确定是否已启用 BLE，如果没有，请求用户开启蓝牙
     */
    public void showEnableBluetoothDialog() {
        // Shown only while the activity is alive, because showing a dialog on a finishing activity
        // fails.
        if (mActivity != null && !mActivity.isFinishing()) {
            AlertDialog enableBtAlertDialog =
                new AlertDialog.Builder(mActivity, R.style.PermissionsRequestAlterDialog).setTitle(R.string.title_tip)
                    .setMessage(R.string.is_to_open_bluetooth)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            // Launches the system enable request with request code 2 only if
                            // Bluetooth is still off when the button is pressed.
                            if (!bluetoothAdapter.isEnabled()) {
                                dialogInterface.dismiss();
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                mActivity.startActivityForResult(enableBtIntent, 2);
                            }
                        }
                    })
                    .create();
            enableBtAlertDialog.show();
        }
    }

    //显示不支持蓝牙的提示
    private void showNotSupportDialog() {
        // Confirming the dialog finishes the host activity, since the screen cannot work without
        // BLE.
        if (mActivity != null && !mActivity.isFinishing()) {
            CommonDialog commonDialog = new CommonDialog(mActivity);
            commonDialog.setTitle(R.string.title_tip);
            commonDialog.setMessageResId(R.string.not_support_bluetooth);
            commonDialog.setSingleButton(R.string.i_know, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.finish();
                    }
                }
            });
            commonDialog.show();
        }
    }

    /**
     * Builds a 20-byte frame: 0xEE, 0x02, then 18 bytes taken from src in the order given by
     * indexes. src holds the two low bytes of v followed by the 16-byte MD5 of v's four big-endian
     * bytes. The frame is written to payCharacteristic.
     */
    private void insertCoin(String i) {
        if (!StringUtils.isEmpty(i)) {
            Logger.log("准备开门  所在线程-------------- " + Thread.currentThread().getName());
            Logger.log("准备投币 ---- 数量：" + i);

            long c = counter + 389359236L;
            // The count must be a decimal integer string; Integer.valueOf throws
            // NumberFormatException for anything else, and only NoSuchAlgorithmException is caught
            // below.
            int coins = Integer.valueOf(i);
            // The long product is narrowed to its low 32 bits, so overflow wraps instead of
            // failing.
            int v = (int) ((c * 7) + coins);
            byte[] md5Bytes = new byte[] { 0x00, 0x00, 0x00, 0x00 };
            // Example: v = 0x01020304 gives md5Bytes {01, 02, 03, 04}, and src[0] and src[1] then
            // become 03 and 04.
            int t1 = (v >> 24) & 0xFF;
            int t2 = (v >> 16) & 0xFF;
            int t3 = (v >> 8) & 0xFF;
            int t4 = v & 0xFF;

            md5Bytes[0] = (byte) t1;
            md5Bytes[1] = (byte) t2;
            md5Bytes[2] = (byte) t3;
            md5Bytes[3] = (byte) t4;

            // A permutation of 0 to 17, so every src byte appears exactly once in the frame; for
            // example command[2] = src[17], the last MD5 byte, and command[13] = src[0].
            int[] indexes = new int[] {
                17, 6, 9, 1, 10, 2, 12, 8, 13, 3, 14, 0, 11, 15, 4, 7, 16, 5
            };

            byte[] src = new byte[18];
            src[0] = md5Bytes[2];
            src[1] = md5Bytes[3];

            try {
                //java 版本的 md5
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // The MD5 input is only the four bytes of v, so equal counter and count values
                // always produce the same frame.
                messageDigest.update(md5Bytes);
                byte[] md5Result = messageDigest.digest();
                for (int j = 0; j < 16; j++) {
                    src[j + 2] = md5Result[j];
                }
                byte[] command = new byte[20];
                command[0] = (byte) 0xee;
                command[1] = 0x02;
                for (int j = 0; j < 18; j++) {
                    int index = indexes[j];
                    command[j + 2] = src[index];
                }

                // Nothing is sent while payCharacteristic is still null, that is, before services
                // have been discovered.
                writeCharacteristic(payCharacteristic, command);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after all notification descriptors are written, so the device is already set to notify
     * when the keep-alive arrives.
     */
    private void sendKeepAlive() {
        Logger.log("发送持续连接指令  所在线程-------------- " + Thread.currentThread().getName());
        writeCharacteristic(keepAliveCharacteristic, keepAliveCommand);
    }

    /**
     * Starts the coin flow; insertCoin only runs after the device answers on the counter
     * notification.
     */
    private void requestCounter() {
        Logger.log("获取计数器数据  所在线程-------------- " + Thread.currentThread().getName());
        writeCharacteristic(counterCharacteristic, getCounterCommand);
    }

    /**
     * Writes are fire-and-forget: the boolean from writeCharacteristic and the later write
     * callback are not checked, and a null characteristic sends nothing.
     */
    private void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        Logger.log("写入的特征 ------------- " + characteristic + "内容 --------- " + Arrays.toString(data));
        if (characteristic != null) {
            characteristic.setValue(data);
            if (gatt != null) {
                gatt.writeCharacteristic(characteristic);
            } else {
                Logger.log("数据写入失败 ---------------- ");
            }
        }
    }

    /**
     * Unregisters from the bus, drops the connection and stops scanning; any exception is logged
     * so teardown never throws to the caller.
     */
    public void release() {
        Logger.log("资源回收");
        try {
            if (busSubscription != null) {
                EventBus.getInstance().unregister(busSubscription);
            }

            closeGatt();
            if (bluetoothAdapter != null) {
                scan(false);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Disconnects and closes in one step and sets gatt to null, so later writes see no connection
     * and a new connectGatt can start fresh.
     */
    private void closeGatt() {
        try {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Only asks to disconnect and keeps the gatt object; closing is left to the disconnected
     * callback.
     */
    private void disconnectGatt() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Returning null means clients cannot bind to this service.
     */
    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Holds the helper through a SoftReference; if it has been cleared, run does nothing.
     */
    class CoinTask implements Runnable {
        private SoftReference<BluetoothHelper> helperRef;

        CoinTask(BluetoothHelper helper) {
            helperRef = new SoftReference<BluetoothHelper>(helper);
        }

        /**
         * Reads coinCount when it runs, not when it was posted, so the latest value set by a coin
         * event is used.
         */
        @Override public void run() {
            BluetoothHelper helper = helperRef.get();
            if (helper != null) {
                helper.insertCoin(helper.coinCount);
            }
        }
    }
}
