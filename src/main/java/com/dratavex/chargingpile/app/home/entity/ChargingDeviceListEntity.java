package com.dratavex.chargingpile.app.home.entity;

import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileDetailsEntity;

/**
 * 首页附近电站（device_list 的一项）。字段与充电桩详情相同：lat/lng 为字符串，
 * type_value 1 慢充 2 快充，offline_value 0 在线 1 离线，free_port 空闲插座数。
 */
public class ChargingDeviceListEntity extends ChargingPileDetailsEntity {
}
