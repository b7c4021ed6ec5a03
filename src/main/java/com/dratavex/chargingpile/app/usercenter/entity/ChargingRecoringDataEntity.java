package com.dratavex.chargingpile.app.usercenter.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 充电记录实体类
 */

public class ChargingRecoringDataEntity {

    /**
     * 订单编号
     */
    private String no;
    /**
     * 充电时长，JSON 中的键为 long
     */
    @SerializedName("long")
    private String longX;
    /**
     * 1 充电中，2 已完成，其他为已取消
     */
    private int status_value;
    private String time;

    public String getNo() {
        return no;
    }

    public String getLongX() {
        return longX;
    }

    public int getStatus_value() {
        return status_value;
    }

    public String getTime() {
        return time;
    }
}
