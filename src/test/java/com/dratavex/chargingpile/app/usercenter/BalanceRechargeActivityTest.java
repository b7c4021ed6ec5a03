/*
 * Tests balance recharge by Alipay and WeChat. An Alipay payment hands off through an alipays:
 * VIEW intent whose qrcode parameter carries the Allinpay reqsn; the server is then told whether
 * that trade was paid, and resuming the screen makes the app query it. A paid trade credits amount
 * plus gift, posts a PayEvent, opens the success screen and finishes, and the user centre rereads
 * the balance from the result. An unpaid answer is shown as a toast and nothing is credited.
 * WeChat answers come through wechatAnswers and are credited the same way.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.PayEvent;
import com.dratavex.lib_utils.SpUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BalanceRechargeActivityTest extends UserCentreTest {

    /**
     * The prefix that the qrcode parameter must start with; what follows it is the reqsn.
     */
    private static final String ALIPAY_QR = "https://qr.alipay.com/";

    /** Picks Alipay and the amount at `index`, confirms, and gives the Allinpay reqsn of the payinfo handed to Alipay. */
    private String payWithAlipay(BalanceRechargeActivity recharge, int index) throws Exception {
        // Choosing Alipay has to tick its box and untick WeChat's, as the next two checks confirm.
        recharge.findViewById(R.id.realitivity_alipay).performClick();
        assertTrue(((CheckBox) recharge.findViewById(R.id.aliplay_checkbox)).isChecked());
        assertFalse(((CheckBox) recharge.findViewById(R.id.wechat_checkbox)).isChecked());
        row(recharge.findViewById(R.id.recyclerview), index).findViewById(R.id.ll_parent).performClick();
        recharge.findViewById(R.id.bt_confirm).performClick();
        // The VIEW intent is picked out by its action among the activities started.
        Intent alipay = started(recharge, intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        Uri uri = alipay.getData();
        assertEquals("alipays", uri.getScheme());
        String payinfo = uri.getQueryParameter("qrcode");
        assertTrue(payinfo, payinfo.startsWith(ALIPAY_QR));
        return payinfo.substring(ALIPAY_QR.length());
    }

    @Test
    public void alipayRechargeIsQueriedAndCreditedOncePaid() throws Exception {
        UserCenterActivity center = openUserCenter("13800000041", 5);
        final List<PayEvent> payEvents = new ArrayList<>();
        Subscription events = EventBus.getInstance().toObservable(PayEvent.class).subscribe(payEvents::add);

        // back from Alipay without paying
        ActivityController<BalanceRechargeActivity> first = openRecharge(center);
        // Row 1 is 30 with a 3 gift, as the WeChat test shows.
        payWithAlipay(first.get(), 1);
        // pause and resume stand for the return from Alipay, which triggers the trade query.
        first.pause().resume();
        waitFor(() -> "交易处理中".equals(ShadowToast.getTextOfLatestToast()));
        // Unpaid: both the server balance and the cached wallet stay at 5.
        assertEquals(5.0, server.balanceOf("13800000041"), 1e-9);
        assertEquals("5.00", SpUtils.getInstance().getString("wallet"));
        assertTrue(payEvents.isEmpty());
        first.pause().stop().destroy();

        // again, and this time paid
        ActivityController<BalanceRechargeActivity> second = openRecharge(center);
        BalanceRechargeActivity recharge = second.get();
        // The trade is marked paid before resuming, so the query that the resume starts finds it
        // paid.
        server.markAllinpayPaid(payWithAlipay(recharge, 1));
        second.pause().resume();
        waitFor(() -> !payEvents.isEmpty());
        assertEquals("交易成功", ShadowToast.getTextOfLatestToast());
        assertEquals("支付宝支付", payEvents.get(0).getPayType());
        // 5 + 30 + 3 gift = 38, on the server and in the cached wallet alike.
        assertEquals(38.0, server.balanceOf("13800000041"), 1e-9);
        assertEquals(38.0, Double.parseDouble(SpUtils.getInstance().getString("wallet")), 1e-9);
        Intent success = started(recharge, RechargeSuccessActivity.class);
        assertEquals("30", success.getStringExtra("money"));
        assertEquals("3", success.getStringExtra("gift_money"));
        assertEquals("支付宝支付", success.getStringExtra("type"));
        assertTrue(recharge.isFinishing());

        // the user centre opened recharge for a result: it reads the new balance
        shadowOf(center).receiveResult(rechargeOpened.intent, shadowOf(recharge).getResultCode(),
                shadowOf(recharge).getResultIntent());
        final TextView balance = center.findViewById(R.id.tv_user_balance);
        waitFor(() -> "￥38.00".equals(balance.getText().toString()));
        second.destroy();
        events.unsubscribe();
    }

    /** Allinpay's answers other than paid: each told as it is, none as a success. */
    @Test
    public void alipayQueryTellsAnUnpaidTradeAsItIs() throws Exception {
        UserCenterActivity center = openUserCenter("13800000042", 5);
        // Each status code is paired with the toast text expected for it.
        String[][] answers = {{"3008", "余额不足"}, {"3088", "交易未成功"}};
        for (String[] answer : answers) {
            ActivityController<BalanceRechargeActivity> controller = openRecharge(center);
            server.setAllinpayStatus(payWithAlipay(controller.get(), 1), answer[0]);
            // The toast count is taken before resuming so a new toast is detected even if its text
            // repeats the last one.
            int toasts = ShadowToast.shownToastCount();
            controller.pause().resume();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
            assertFalse(controller.get().isFinishing());
            controller.pause().stop().destroy();
        }
        // Neither answer credits anything.
        assertEquals(5.0, server.balanceOf("13800000042"), 1e-9);
    }

    @Test
    public void wechatPayAnswersComeBackThroughItsEntryActivity() throws Exception {
        UserCenterActivity center = openUserCenter("13800000051", 0);
        ActivityController<BalanceRechargeActivity> controller = openRecharge(center);
        BalanceRechargeActivity recharge = controller.get();
        assertTrue(((CheckBox) recharge.findViewById(R.id.wechat_checkbox)).isChecked());
        RecyclerView grid = recharge.findViewById(R.id.recyclerview);
        // Four amounts; row 0 (10, no gift) is preselected and its gift label is hidden.
        assertEquals(4, grid.getAdapter().getItemCount());
        View ten = row(grid, 0);
        assertEquals("￥10", text(ten, R.id.tv_money));
        assertEquals(View.GONE, ten.findViewById(R.id.tv_gift).getVisibility());
        assertTrue(ten.findViewById(R.id.ll_parent).isSelected());
        View thirty = row(grid, 1);
        assertEquals("赠送3元", text(thirty, R.id.tv_gift));
        assertEquals(View.VISIBLE, thirty.findViewById(R.id.tv_gift).getVisibility());

        recharge.findViewById(R.id.tv_protocol).performClick();
        Intent agreement = started(recharge, WebViewActivity.class);
        assertEquals("https://web.chargeapp.example/html/rechargeAgreement", agreement.getStringExtra("url"));
        assertEquals("充值协议", agreement.getStringExtra("title"));
        // The default of true passed to getBooleanExtra means false here can only come from the
        // intent.
        assertFalse(agreement.getBooleanExtra("is_show_share", true));

        // WeChat is the preselected way to pay
        thirty.findViewById(R.id.ll_parent).performClick();
        waitFor(() -> row(grid, 1).findViewById(R.id.ll_parent).isSelected());
        // Selecting 30 clears the earlier selection of 10.
        assertFalse(row(grid, 0).findViewById(R.id.ll_parent).isSelected());
        recharge.findViewById(R.id.bt_confirm).performClick();
        // Without WeChat installed a toast appears, yet the answers below are still handled.
        waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("充值已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        // A cancelled answer keeps the screen open and the wallet at 0.00.
        assertEquals("0.00", SpUtils.getInstance().getString("wallet"));

        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // 0 + 30 + 3 gift = 33.
        assertEquals(33.0, Double.parseDouble(SpUtils.getInstance().getString("wallet")), 1e-9);
        Intent success = started(recharge, RechargeSuccessActivity.class);
        assertEquals("30", success.getStringExtra("money"));
        assertEquals("3", success.getStringExtra("gift_money"));
        assertEquals("微信支付", success.getStringExtra("type"));
        assertTrue(recharge.isFinishing());
        controller.destroy();
    }
}
