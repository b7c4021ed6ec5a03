package com.dratavex.chargingpile.app.home.entity;

import java.util.ArrayList;

/**
 * 消息列表（一页）。ono 为最后一笔订单号（"" 无订单，"0" 只显示说明），
 * message/time 为列表头部的说明文字与时间。
 */
public class MyMessageListEntity {
    private String ono;
    private boolean haveMore;
    private ArrayList<MyMessageEntity> list;
    private String message;
    private String time;

    public String getOno() {
        return ono;
    }

    public boolean getHaveMore() {
        return haveMore;
    }

    public ArrayList<MyMessageEntity> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
