/*
 * Activity that the WeChat SDK opens with the result of a login or share request. On creation and
 * on every new intent it passes the intent to an IWXAPI built with the app id from resources, and
 * the SDK calls onReq or onResp. onResp posts the whole response on the app's EventBus, shows a
 * toast chosen by error code and request type, and closes the screen. Resume and pause are
 * reported to Umeng analytics.
 */
package com.dratavex.chargingpile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.lib_utils.Logger;
import com.dratavex.lib_utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 *
 * @desc 微信登录的回调界面
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        // The API object must exist before this call, since onNewIntent reuses it for later
        // results.
        api.handleIntent(getIntent(), this);

        Logger.log("微信登录oncreate  ------------ ");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("微信登录响应 ------------ onNewIntent");

        // Stored so getIntent returns the newest result; the activity then closes whether or not a
        // callback ran.
        setIntent(intent);
        api.handleIntent(intent, this);

        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();

        Logger.log("微信登录响应 ------------ onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.log("微信登录响应 ------------ onResp");
        if (baseResp != null) {
            // Every non-null response is posted before the switch, failures included, so
            // subscribers read the error code themselves.
            EventBus.getInstance().post(baseResp);

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        // A successful login shows nothing here; subscribers to the posted
                        // response handle it.
                        Logger.log("");
                    } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        ToastUtils.showMessage("分享成功");
                    }
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.show("登录被拒绝");
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        ToastUtils.show("登录取消");
                    } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        ToastUtils.showMessage("分享取消");
                    }
                    finish();
                    break;

                // Any other error code, for a login or a share, shows a generic returned message.
                default:
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        ToastUtils.show("登录返回");
                    } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        ToastUtils.showMessage("分享返回");
                    }
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        // Zero resources remove the transition animation as the screen leaves.
        overridePendingTransition(0,0);

    }
}
