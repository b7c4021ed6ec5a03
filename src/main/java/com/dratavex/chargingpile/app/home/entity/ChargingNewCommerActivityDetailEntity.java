package com.dratavex.chargingpile.app.home.entity;

/**
 * 新人活动详情：与广告活动相同，图片显示在首页活动弹窗中，点击打开活动页面。
 */
public class ChargingNewCommerActivityDetailEntity extends ChargingAdvertisingInfoEntity {
}
