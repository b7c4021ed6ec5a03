package com.dratavex.chargingpile.app.login.entity;

/**
 * 微信 sns/oauth2/access_token 的应答。
 */
public class WXGetAccessTokenEntity {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
