/*
 * Holds the fields of a payment channel's response: return code and message, merchant and app ids,
 * transaction ids, status, finish time, error message, the payment string and a signature. It is a
 * read-only holder with getters only.
 */
package com.dratavex.chargingpile.app.usercenter.entity;

/**
 * 通联微信支付信息实体类
 */

public class AllinpayWechatpayResponseEntity {

    private String retcode;
    private String retmsg;
    private String cusid;
    private String appid;
    private String trxid;
    private String chnltrxid;
    private String reqsn;
    private String randomstr;
    private String trxstatus;
    private String fintime;
    private String errmsg;
    private String weixinstr;
    private String sign;

    /**
     * None of these getters substitute defaults, so any key missing from the source stays null and
     * callers must check before use.
     */
    public String getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public String getCusid() {
        return cusid;
    }

    public String getAppid() {
        return appid;
    }

    public String getTrxid() {
        return trxid;
    }

    public String getChnltrxid() {
        return chnltrxid;
    }

    public String getReqsn() {
        return reqsn;
    }

    public String getRandomstr() {
        return randomstr;
    }

    public String getTrxstatus() {
        return trxstatus;
    }

    public String getFintime() {
        return fintime;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getWeixinstr() {
        return weixinstr;
    }

    public String getSign() {
        return sign;
    }
}
