package com.dratavex.chargingpile.utils.bus.event;

/**
 * 上报页重新选图时发出，扫码页据此清空显示
 */
public class ImagesResetEvent {
}
