/*
 * Tests the balance detail list: it mixes income from recharges and spending from charging orders,
 * newest first, one page at a time, with a footer row. Twelve recharges and one order give
 * thirteen records, so the first page shows twelve rows plus the footer and scrolling to the end
 * loads the thirteenth. Income amounts are green and spending amounts grey. Pull-to-refresh
 * reloads from the first page, so a newer order appears on top and the count drops back to one
 * page.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BalanceDetailActivityTest extends UserCentreTest {

    @Test
    public void pagesRefreshesAndColoursIncomeAndSpending() throws Exception {
        UserCenterActivity center = openUserCenter("13800000011", 0);
        for (int i = 0; i < 12; i++) paidRecharge("2", "1");        // 12 x income 33.00
        chargingOrder("10001", 1, 60);                               // spending 1.00, the newest
        BalanceDetailActivity detail = tap(center, R.id.tv_user_balance_detail, BalanceDetailActivity.class).get();
        final RecyclerView list = detail.findViewById(R.id.recyclerview);
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swiperefresh_layout);

        // The adapter is set only after the first load, hence the null check before counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12 + 1);   // + footer
        assertFalse(refresh.isRefreshing());
        // Row 0 is the order, since it was created after the recharges.
        View spending = row(list, 0);
        assertEquals("充电消费", text(spending, R.id.tv_balance_title));
        assertEquals("1.00", text(spending, R.id.tv_balance_money));
        assertEquals(ContextCompat.getColor(detail, R.color.text_grey),
                ((TextView) spending.findViewById(R.id.tv_balance_money)).getCurrentTextColor());
        View income = row(list, 1);
        assertEquals("余额充值", text(income, R.id.tv_balance_title));
        assertEquals("33.00", text(income, R.id.tv_balance_money));
        assertEquals(ContextCompat.getColor(detail, R.color.text_green),
                ((TextView) income.findViewById(R.id.tv_balance_money)).getCurrentTextColor());

        scrollToEnd(list);
        // Scrolling to the end adds the one remaining record to the same adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 13 + 1);

        chargingOrder("10001", 3, 120);                              // spending 2.00, now the newest
        pullToRefresh(refresh);
        waitFor(() -> "2.00".equals(text(row(list, 0), R.id.tv_balance_money)));
        // The refresh replaces the list with the first page again: 12 rows plus the footer, not
        // 14.
        assertEquals(12 + 1, list.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());
    }
}
