package com.dratavex.chargingpile.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.chargingpile.R;
import com.dratavex.lib_utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付相关的外部应用：微信是否安装、打开支付应用
 */
public final class PayAppUtils {

    private PayAppUtils() {
    }

    /**
     * 由微信 SDK 判断微信是否已安装
     */
    public static boolean isWechatInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id)).isWXAppInstalled();
    }

    /**
     * 以 ACTION_VIEW 打开支付信息（支付宝 App 的 URI）
     */
    public static void openPay(Context context, String payinfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payinfo));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未安装支付宝");
        }
    }
}
