// Stand-in for Umeng share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity):
// an Activity that is the WeChat SDK's IWXAPIEventHandler. Umeng share is not configured in this app
// (no UMShareAPI/PlatformConfig), so this base holds no IWXAPI of its own: a subclass hands the incoming
// intent to its own IWXAPI.handleIntent(intent, this) in onCreate/onNewIntent (as WXEntryActivity does)
// and receives onReq/onResp there; handling it here as well would deliver every response twice. Without
// an override, a request or response closes the screen.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
