package com.dratavex.chargingpile.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 *
 * @desc 微信分享后的回调界面
 */
public class WXShareEntryActivity extends WXCallbackActivity {

}
