package com.dratavex.chargingpile.utils.bus.event;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙操作事件，由 BluetoothHelper 处理。
 * action：1 投币（DATA_KEY = 币数），2 连接设备（DATA_KEY = 设备名），3 断开/更换设备，4 搜索设备
 */
public class BleEvent {

    private static final int ACTION_CONNECT = 2;
    private static final int ACTION_STOP = 3;
    private static final int ACTION_SCAN = 4;

    private final int action;
    private final Map<String, Object> data = new HashMap<>();

    private BleEvent(int action) {
        this.action = action;
    }

    /**
     * 连接名为 deviceName 的设备
     */
    public static BleEvent createConnectEvent(String deviceName) {
        BleEvent event = new BleEvent(ACTION_CONNECT);
        event.data.put("DATA_KEY", deviceName);
        return event;
    }

    /**
     * 断开当前设备
     */
    public static BleEvent createStopEvent() {
        return new BleEvent(ACTION_STOP);
    }

    /**
     * 重新搜索设备
     */
    public static BleEvent createScanEvent() {
        return new BleEvent(ACTION_SCAN);
    }

    public int getAction() {
        return action;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
