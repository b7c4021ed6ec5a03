package com.dratavex.chargingpile.utils.bus.event;

/**
 * 充电状态变化，首页据此显示或隐藏充电信息。
 * type：1 限时充电（倒计时），2 不限时充电；finished：充电已结束；stopped：不再显示（如退出登录）
 */
public class ChargingEvent {

    /**
     * 时长，毫秒
     */
    private long time;
    private int type;
    private boolean finished;
    private boolean stopped;
    private String orderNo;
    private String deviceName;

    public ChargingEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
