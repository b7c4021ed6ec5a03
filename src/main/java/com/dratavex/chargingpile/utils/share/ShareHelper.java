/*
 * Builds a WeChat webpage message from a title, description, link and optional picture, then sends
 * it through the WeChat SDK to a friend chat. A new API object is made on each call using the app
 * id from resources. When WeChat is not installed, the user sees a toast and nothing is sent.
 */
package com.dratavex.chargingpile.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享网页（给好友），结果由 WXEntryActivity 收到
 */
public final class ShareHelper {

    /**
     * 缩略图边长，微信要求缩略图数据不超过 32KB
     */
    private static final int THUMB_SIZE = 120;

    private ShareHelper() {
    }

    public static void share(Activity activity, String title, String content, Bitmap bitmap, String url) {
        String appId = activity.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.not_winxin);
            return;
        }
        // The app is registered with its id before sendReq runs.
        api.registerApp(appId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        if (bitmap != null) {
            // The picture is scaled to exactly 120 by 120 whatever its shape, then JPEG-compressed
            // at quality 85 to keep the thumbnail data small.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes the transaction string differ between calls, so the response can
        // be matched to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the message to a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
