/*
 * Builds the signed fields for the Allinpay order and query calls. getRandomstr makes the nonce;
 * createSign and createQuerySign put the fixed merchant fields and the call's own values into a
 * sorted map; sign adds the merchant key, joins the pairs and hashes them. formatPayInfo turns the
 * returned pay info into a link that opens the Alipay app.
 */
package com.dratavex.chargingpile.utils.pay;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.SignUtils;
import com.dratavex.lib_utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通联支付（支付宝）下单与查询的参数工具：随机串、MD5 签名（商户密钥为字符串资源 allinpay_key）、
 * 把返回的 payinfo 转成支付宝 App 的 URI。
 * 固定参数与 RechargeApi 中发送的保持一致。
 */
public final class PayInfoUtils {

    private static final String CUS_ID = "YOUR_CUS_ID";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String VERSION = "11";
    private static final String PAY_TYPE = "A01";
    private static final String VALID_TIME = "";
    private static final String NOTIFY_URL = "https://paytest.example/allin/notify";

    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    /**
     * One SecureRandom is shared by all calls. Each of the 16 characters is drawn separately and
     * evenly from the 36 in RANDOM_CHARS.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private PayInfoUtils() {
    }

    /**
     * 16 位随机字符串
     */
    public static String getRandomstr() {
        StringBuilder builder = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * 下单签名
     */
    public static String createSign(String trxamt, String reqsn, String body, String randomstr, String remark) {
        // A TreeMap keeps its keys in natural string order, and sign joins the pairs in that
        // order, so the order of these put calls does not affect the signature.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cusid", CUS_ID);
        params.put("appid", APP_ID);
        params.put("version", VERSION);
        params.put("trxamt", trxamt);
        params.put("reqsn", reqsn);
        params.put("paytype", PAY_TYPE);
        params.put("randomstr", randomstr);
        params.put("body", body);
        params.put("remark", remark);
        params.put("validtime", VALID_TIME);
        params.put("notify_url", NOTIFY_URL);
        return sign(params);
    }

    /**
     * 交易查询签名
     */
    public static String createQuerySign(String reqsn, String trxid) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cusid", CUS_ID);
        params.put("appid", APP_ID);
        params.put("version", VERSION);
        params.put("reqsn", reqsn);
        params.put("trxid", trxid);
        return sign(params);
    }

    /**
     * 支付宝扫码支付的 payinfo（二维码地址）转成打开支付宝 App 的 URI
     */
    public static String formatPayInfo(String payinfo) {
        try {
            // The whole payinfo is URL-encoded as UTF-8 so that its own '&', '?' and '=' stay
            // inside the qrcode parameter. Java always supports UTF-8, so the catch is not
            // expected to run.
            return "alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(payinfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 加入商户密钥 key，按参数名排序拼成 "k=v&k=v"（空值不参与），MD5 后转大写
     */
    private static String sign(TreeMap<String, String> params) {
        // The key goes into the same map, so it is sorted in among the other fields rather than
        // added at the end. This changes the caller's map; both callers pass a map they have just
        // built.
        params.put("key", Utils.getContext().getString(R.string.allinpay_key));
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A field whose value is null or empty is skipped completely, with neither its name
            // nor '=' written. Example: {appid=a, body=, cusid=c} joins to "appid=a&cusid=c".
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            // The separator goes before every pair except the first, so the string never starts or
            // ends with '&'.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return SignUtils.md5(builder.toString()).toUpperCase();
    }
}
