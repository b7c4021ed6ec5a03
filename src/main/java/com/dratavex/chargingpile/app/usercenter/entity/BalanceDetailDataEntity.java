package com.dratavex.chargingpile.app.usercenter.entity;

/**
 * 余额明细实体类
 */

public class BalanceDetailDataEntity {

    private String type;
    private String create_time;
    /**
     * 1 收入，0 支出
     */
    private int status;
    private String money;

    public String getType() {
        return type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }
}
