package com.dratavex.chargingpile.app.usercenter.entity;

/**
 * 充值金额选项实体类
 */

public class RechargeEntity {

    /**
     * Gson fills id, money and discount from the JSON keys of the same names. selected is only
     * kept by the screen.
     */
    private String id;
    private String money;
    private String discount;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    /**
     * 赠送金额，可以为空
     */
    public String getDiscount() {
        return discount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
