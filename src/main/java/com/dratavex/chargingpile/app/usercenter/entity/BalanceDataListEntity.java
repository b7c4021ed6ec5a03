/*
 * Holds one page of balance detail entries: the entries, a total count, and a flag saying whether
 * the server has further pages to fetch.
 */
package com.dratavex.chargingpile.app.usercenter.entity;

import java.util.ArrayList;

public class BalanceDataListEntity {

    private boolean haveMore;
    private ArrayList<BalanceDetailDataEntity> list;
    private int count;

    public int getCount() {
        return count;
    }

    public ArrayList<BalanceDetailDataEntity> getList() {
        return list;
    }

    /**
     * Returns haveMore; true means more pages follow.
     */
    public boolean isHaveMore() {
        return haveMore;
    }
}
