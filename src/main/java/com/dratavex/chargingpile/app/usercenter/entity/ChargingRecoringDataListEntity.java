/*
 * Holds one page of charging records with a total count and a flag telling a pager whether another
 * page can be requested.
 */
package com.dratavex.chargingpile.app.usercenter.entity;

import java.util.ArrayList;

public class ChargingRecoringDataListEntity {

    private boolean haveMore;
    private ArrayList<ChargingRecoringDataEntity> list;
    private int count;

    public int getCount() {
        return count;
    }

    public ArrayList<ChargingRecoringDataEntity> getList() {
        return list;
    }

    /**
     * Returns haveMore; true means more pages follow.
     */
    public boolean isHaveMore() {
        return haveMore;
    }
}
