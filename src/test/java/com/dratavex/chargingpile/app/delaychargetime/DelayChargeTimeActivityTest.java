/*
 * Tests of adding time to a running fixed-time charge. Each test pays for one hour on socket 1 of
 * pile 10001 through Home, the scan screen and the duration picker, opens the charge's details
 * from Home's charging panel and taps "增加时长". The order's bought seconds are read straight from
 * the backend through server.call, so a change is seen only after confirm. One test extends the
 * order and checks the balance and that both screens close; the other starts with too little
 * balance, goes to recharge and comes back.
 */
package com.dratavex.chargingpile.app.delaychargetime;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.scancharging.ChargeTest;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.dratavex.chargingpile.app.scancharging.ChargingOrderSubmitSuccessActivity;
import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity;
import com.dratavex.chargingpile.app.scancharging.SelectDurationActivity;
import com.dratavex.chargingpile.app.usercenter.BalanceRechargeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding time to a running fixed-time charge. */
public class DelayChargeTimeActivityTest extends ChargeTest {

    /**
     * Set by addTime and read afterwards: the details screen to check it closes, and the order
     * number for orderSeconds.
     */
    private ChargingDetailsActivity details;
    private String orderNo;

    /** Home, one hour paid on socket 1 of the slow pile, its screen from Home's panel, and "add time". */
    private DelayChargeTimeActivity addTime() throws Exception {
        // -1 means the balance is left as the first payment left it.
        return addTime(-1);
    }

    /** the same, with the balance then set to the given one (if not negative) */
    private DelayChargeTimeActivity addTime(double balance) throws Exception {
        HomeActivity home = home();
        ScanChargingActivity scan = openScan(home);
        scan(scan, link("10001", "1"));
        SelectDurationActivity select = next(scan, SelectDurationActivity.class);
        // One tap of the hour add button, after which the bought order holds 3600 s.
        tap(select.findViewById(R.id.charge_time_select_hour).findViewById(R.id.charg_hour_time_add));
        click(select, R.id.bt_confirm);
        // The order number is taken from the intent of the success screen.
        orderNo = next(select, ChargingOrderSubmitSuccessActivity.class).getIntent().getStringExtra("order_no");
        // The balance is set only after the first hour is paid, e.g. 0.5, below the 1.00 price of
        // an hour.
        if (balance >= 0) server.setBalance(uid, balance);
        tap(home.findViewById(R.id.ll_home_charging_panel));
        details = next(home, ChargingDetailsActivity.class);
        // The button reads "增加时长" only after the running charge's details have loaded.
        waitFor(() -> "增加时长".equals(text(details, R.id.bt_complete)));
        click(details, R.id.bt_complete);
        DelayChargeTimeActivity delay = next(details, DelayChargeTimeActivity.class);
        waitFor(() -> "10001".equals(text(delay, R.id.tv_device_number)));
        return delay;
    }

    private View picker(Activity a, int id) {
        return a.findViewById(R.id.charge_time_select_hour).findViewById(id);
    }

    /** the order's bought time in seconds, as the backend holds it */
    private long orderSeconds() {
        // The backend is asked by "ono" (the order number), and long_unix is the bought time in
        // seconds.
        Map<String, String> params = new HashMap<>();
        params.put("ono", orderNo);
        JsonObject d = server.call("getChargingDetails", params).getAsJsonObject().getAsJsonObject("data");
        return d.get("long_unix").getAsLong();
    }

    @Test
    public void addedTimeExtendsTheOrder() throws Exception {
        DelayChargeTimeActivity delay = addTime();
        assertEquals("1号插座", text(delay, R.id.tv_time_left));
        assertEquals("￥1.00/60分钟", text(delay, R.id.charge_price_and_time));
        // This is the balance left after paying for the first hour.
        assertTrue(text(delay, R.id.tv_balance), text(delay, R.id.tv_balance).endsWith("9.0"));
        assertEquals("1", text(picker(delay, R.id.charg_hour)));
        assertEquals("1.00", text(delay, R.id.tv_charge_play_money));
        // At ￥1.00 per 60 minutes, 2 hours show 2.00; one minute-less tap brings the price back to
        // 1.00.
        tap(picker(delay, R.id.charg_hour_time_add));
        assertEquals("2", text(picker(delay, R.id.charg_hour)));
        assertEquals("2.00", text(delay, R.id.tv_charge_play_money));
        tap(picker(delay, R.id.charg_munite_time_less));
        assertEquals("1.00", text(delay, R.id.tv_charge_play_money));
        // Nothing is added before confirm, so the order still holds one hour.
        assertEquals(3600, orderSeconds());

        click(delay, R.id.bt_confirm);
        // The confirm starts Home only after the server has answered, so the wait comes before
        // reading the backend.
        waitFor(() -> shadowOf(delay).peekNextStartedActivity() != null);
        // The chosen hour is added, 3600 → 7200 s, and the balance drops from 9.0 to 8.0.
        assertEquals(7200, orderSeconds());
        assertEquals(8.0, server.balanceOf("13800000001"), 1e-9);
        assertEquals(HomeActivity.class.getName(), shadowOf(delay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(delay.isFinishing());
        // Confirming closes the details screen too, not only the add-time screen.
        assertTrue("the charge's screen closes", details.isFinishing());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooLittleBalanceGoesToRechargeAndBack() throws Exception {
        DelayChargeTimeActivity delay = addTime(0.5);
        click(delay, R.id.bt_confirm);
        // dialogText joins the title and message with "|".
        assertEquals("提示|账户余额不足，请先充值", dialogText());
        dialogButton(true);
        // The dialog's button starts BalanceRechargeActivity for a result, and the order stays
        // unchanged.
        ShadowActivity.IntentForResult recharge = shadowOf(delay).getNextStartedActivityForResult();
        assertEquals(BalanceRechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals(3600, orderSeconds());

        server.setBalance(uid, 20);                       // the recharge
        // The returned extra is_refresh true makes the form reload the balance, even with
        // RESULT_CANCELED.
        shadowOf(delay).receiveResult(recharge.intent, Activity.RESULT_CANCELED, new Intent().putExtra("is_refresh", true));
        waitFor(() -> text(delay, R.id.tv_balance).endsWith("20.0"));
        // The chosen hour survives the trip to recharge, so the price is still 1.00.
        assertEquals("1.00", text(delay, R.id.tv_charge_play_money));
        click(delay, R.id.bt_confirm);
        waitFor(delay::isFinishing);
        assertEquals("one hour added, as chosen", 7200, orderSeconds());
        // 20 minus the 1.00 hour leaves 19.0.
        assertEquals(19.0, server.balanceOf("13800000001"), 1e-9);
    }
}
