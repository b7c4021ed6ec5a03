/*
 * Holds the signed-in user's balance and phone number as returned by the server.
 */
package com.dratavex.chargingpile.app.usercenter.entity;

/**
 * 用户中心数据实体类
 */

public class UserCenterDataEntity {

    private String money;
    private String phone;

    /**
     * Reads the phone field; the getter name differs from the field name.
     */
    public String getTel() {
        return phone;
    }

    public String getMoney() {
        return money;
    }
}
