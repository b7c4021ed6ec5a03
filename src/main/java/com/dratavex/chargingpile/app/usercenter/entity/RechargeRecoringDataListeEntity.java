/*
 * Holds one page of recharge records plus a more-pages flag; RechargeRecordPresenter reads the
 * list to choose between the empty view and the record display.
 */
package com.dratavex.chargingpile.app.usercenter.entity;

import java.util.ArrayList;

public class RechargeRecoringDataListeEntity {

    private boolean haveMore;
    private ArrayList<RechargeRecoringDataEntity> list;
    private int count;

    public ArrayList<RechargeRecoringDataEntity> getList() {
        return list;
    }

    public boolean isHaveMore() {
        return haveMore;
    }
}
