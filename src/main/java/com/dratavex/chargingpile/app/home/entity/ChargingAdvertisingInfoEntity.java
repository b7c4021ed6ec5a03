package com.dratavex.chargingpile.app.home.entity;

/**
 * 首页广告活动：与消息相同的标题、图片、链接和分享内容。
 */
public class ChargingAdvertisingInfoEntity extends MyMessageEntity {
}
