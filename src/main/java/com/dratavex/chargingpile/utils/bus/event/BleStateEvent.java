package com.dratavex.chargingpile.utils.bus.event;

/**
 * 蓝牙连接状态事件：1 开锁成功，2 已断开，3 已连接
 */
public class BleStateEvent {

    private final int state;

    public BleStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
