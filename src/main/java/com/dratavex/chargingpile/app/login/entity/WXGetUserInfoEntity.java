package com.dratavex.chargingpile.app.login.entity;

import java.util.ArrayList;

/**
 * 微信 sns/userinfo 的应答。
 */
public class WXGetUserInfoEntity {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private ArrayList<String> privilege;
    private String unionid;
}
