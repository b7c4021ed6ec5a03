/*
 * Plain holder for login details: a user id, phone number and openid, with a setter only for the
 * phone number.
 */
package com.dratavex.chargingpile.app.login.entity;

public class LoginInfoEntity {
    private String uid;
    private String tel;
    private String openid;

    public String getUid() {
        return uid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public String getOpenid() {
        return openid;
    }
}
