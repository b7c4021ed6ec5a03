package com.dratavex.chargingpile.app.usercenter.entity;

/**
 * 充值记录实体类
 */

public class RechargeRecoringDataEntity {

    private String money;
    private String pay_type;
    private String time;
    /**
     * 赠送金额
     */
    private String present;

    public String getMoney() {
        return money;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getTime() {
        return time;
    }

    public String getPresent() {
        return present;
    }
}
