/*
 * Activity that the WeChat SDK opens with a payment result. The result is turned into a broadcast
 * limited to this app, carrying a success flag and the order type from the response's extData, and
 * the screen closes.
 */
package com.dratavex.chargingpile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 * @desc 微信支付回调界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.e("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        // Responses that are not PayResp are only logged, and the activity stays open.
        if (resp instanceof PayResp) {
            PayResp payResp = (PayResp) resp;
            // The order type is whatever extData string came back with the response, passed on
            // unchanged.
            String orderType = payResp.extData;
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // Only ERR_OK counts as success; a cancel or any other error code is sent as
                // success false.
                switch (payResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        sendPayResult(true,orderType);
                        break;
                    default:
                        sendPayResult(false,orderType);
                        break;
                }
            }
            finish();
        }
    }

    private void sendPayResult(boolean success,String orderType) {
        Intent intent = new Intent("com.obtain.wechat.pay.back");
        // setPackage restricts delivery to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra("success",success);
        intent.putExtra("orderType",orderType);
        sendBroadcast(intent);
        finish();
    }

}
