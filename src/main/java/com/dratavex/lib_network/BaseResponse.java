/*
 * Carries one decoded server reply: the typed data payload, a message, a status code and several
 * text fields read through getters. ResultExtractFunc checks isSuccess before handing data on.
 */
package com.dratavex.lib_network;

public class BaseResponse<T> {

    public T data;
    private String retcode;
    private String payinfo;
    private String reqsn;
    private String sign;
    private String trxid;
    private String trxstatus;
    private String randomstr;
    public String msg;
    public int status;

    /**
     * Only status 200 counts as success, and ResultExtractFunc throws for any other value.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    public String getRetcode() {
        return retcode == null ? "" : retcode;
    }

    public String getPayinfo() {
        return payinfo == null ? "" : payinfo;
    }


    public String getReqsn() {
        return reqsn == null ? "" : reqsn;
    }


    /**
     * Unlike retcode, payinfo, reqsn and randomstr, this getter and the next two may return null.
     */
    public String getSign() {
        return sign;
    }

    public String getTrxid() {
        return trxid;
    }

    public String getTrxstatus() {
        return trxstatus;
    }

    public String getRandomstr() {

        return randomstr == null ? "" : randomstr;
    }
}
