/*
 * Tests the recharge record list: each recharge shows its amount, how it was paid and a gift line
 * whose amount alone is coloured green by one ForegroundColorSpan. Eleven recharges are created,
 * the oldest by WeChat with no gift, then ten by Alipay of 100 plus 20. The first page shows the
 * ten newest plus a footer, and scrolling to the end loads the oldest into row 10.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RechargeRecoringActivityTest extends UserCentreTest {

    @Test
    public void pagesRechargesWithTheGiftHighlighted() throws Exception {
        UserCenterActivity center = openUserCenter("13800000031", 0);
        // From these two calls, the first argument picks the amount ("1" is 10, "4" is 100) and
        // the second the way to pay ("2" WeChat, "1" Alipay).
        paidRecharge("1", "2");                                      // the oldest: 10, no gift, WeChat
        for (int i = 0; i < 10; i++) paidRecharge("4", "1");         // 100 + 20, Alipay
        RechargeRecoringActivity records =
                tap(center, R.id.tv_user_recharge_record, RechargeRecoringActivity.class).get();
        final RecyclerView list = records.findViewById(R.id.recyclerview);

        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 1);   // + footer
        View first = row(list, 0);
        assertEquals("￥100.00", text(first, R.id.tv_recharge_money));
        assertEquals("支付宝支付", text(first, R.id.tv_charging_status));
        TextView gift = first.findViewById(R.id.tv_gift_money);
        assertEquals("赠送额：￥20.00", gift.getText().toString());
        // The gift text must be a Spanned for the colour check below.
        Spanned spanned = (Spanned) gift.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The span covers only "20.00", not the prefix before it.
        assertEquals("20.00", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        assertEquals(ContextCompat.getColor(records, R.color.text_green), spans[0].getForegroundColor());

        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11 + 1);
        View oldest = row(list, 10);
        assertEquals("￥10.00", text(oldest, R.id.tv_recharge_money));
        assertEquals("微信支付", text(oldest, R.id.tv_charging_status));
        // A recharge without a gift still shows a zero gift line.
        assertEquals("赠送额：￥0.00", text(oldest, R.id.tv_gift_money));
    }
}
