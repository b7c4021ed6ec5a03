package com.dratavex.chargingpile.utils.bus.event;

/**
 * 续时成功后回到首页，通知充电详情、充电记录等页面关闭
 */
public class ExitEvent {
}
