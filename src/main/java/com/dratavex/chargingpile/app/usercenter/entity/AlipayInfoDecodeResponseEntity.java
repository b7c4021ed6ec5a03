/*
 * Parses a JSON string into payment configuration values: getIntance builds a Gson instance and
 * maps the string onto the six private fields by their names. Malformed JSON is logged and turns
 * into a null result rather than an exception, so callers must null-check what they get back. Most
 * getters turn a missing value into an empty string, so callers can concatenate or compare them
 * directly.
 */
package com.dratavex.chargingpile.app.usercenter.entity;

import com.dratavex.lib_utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class AlipayInfoDecodeResponseEntity {

    private String eid;
    private String ename;
    private String app_id;
    private String seller_id;
    private String private_key;
    private String return_url;

    /**
     * Returns null when the text is not valid JSON (after logging) and also when str is null,
     * since Gson yields null for null input.
     */
    public static AlipayInfoDecodeResponseEntity getIntance(String str){
        AlipayInfoDecodeResponseEntity result = null;
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm").create();
            result = gson.fromJson(str, AlipayInfoDecodeResponseEntity.class);
        } catch (JsonSyntaxException e) {
            Logger.error("支付宝信息解析异常------------ ");
        }
        return result;
    }

    public String getEid() {
        return eid == null ? "" : eid;
    }

    public String getEname() {
        return ename == null ? "" : ename;
    }

    public String getApp_id() {
        return app_id == null ? "" : app_id;
    }

    /**
     * Unlike the other getters, this one has no empty-string fallback and returns null when the
     * key was absent.
     */
    public String getSeller_id() {
        return seller_id;
    }

    public String getPrivate_key() {
        return private_key == null ? "" : private_key;
    }

    public String getReturn_url() {
        return return_url == null ? "" : return_url;
    }
}
