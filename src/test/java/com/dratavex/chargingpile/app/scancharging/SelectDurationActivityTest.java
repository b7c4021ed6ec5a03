/*
 * Covers the choose-and-pay screen for three piles. The fast pile 10002 uses the minute selector,
 * takes 30 minutes for 1.00 and is paid at once. The slow pile 10001 uses the hour selector, is
 * unlimited until hours are added, and takes nothing up front. The single-rate pile 10003 counts
 * in hours. The tests check prices, socket choice, the low-balance route to recharge and back, and
 * the seven-second retry posted on the main looper when the backend cannot reach the pile.
 * Balances are read from the server by phone.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.usercenter.BalanceRechargeActivity;
import com.dratavex.lib_utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a socket and a time, and paying from the balance. */
public class SelectDurationActivityTest extends ChargeTest {

    /**
     * The number ChargeTest.phone() signs in with; server.balanceOf looks balances up by phone.
     */
    private static final String PHONE = "13800000001";

    /**
     * Both selectors contain views with the same ids, so each lookup starts from the right
     * container.
     */
    private View hourView(Activity a, int id) {
        return a.findViewById(R.id.charge_time_select_hour).findViewById(id);
    }

    private View minuteView(Activity a, int id) {
        return a.findViewById(R.id.charge_time_select_min).findViewById(id);
    }

    /** The backend answered 1099: the order's retry is queued on the main looper, seven seconds on. */
    private static boolean retryQueued() {
        // The retry is the last task posted. A due time more than six seconds past now sets it
        // apart from near-term work: posted at 1000 ms with a seven-second delay, it is due at
        // 8000, past 7000.
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 6000;
    }

    private View socket(Activity a, int index) {
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        // Only bound holders are found, so the grid must already be laid out; index 0 is the first
        // socket.
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    private static boolean balanceRed(Activity a) {
        Spanned balance = (Spanned) ((android.widget.TextView) a.findViewById(R.id.tv_balance)).getText();
        for (ForegroundColorSpan span : balance.getSpans(0, balance.length(), ForegroundColorSpan.class)) {
            // Alpha is masked off, so only the colour of each span is compared.
            if ((span.getForegroundColor() & 0xffffff) == 0xf84747) return true;
        }
        return false;
    }

    private static boolean panelShown(HomeActivity home) {
        return home.findViewById(R.id.ll_home_charging_panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void fixedTimePaysFromTheBalanceAndTellsHome() throws Exception {
        HomeActivity home = home();
        ScanChargingActivity scan = openScan(home);
        // The link has no port, so a socket must be picked on this screen.
        scan(scan, link("10002", null));
        SelectDurationActivity select = next(scan, SelectDurationActivity.class);
        assertEquals(View.VISIBLE, select.findViewById(R.id.charge_time_select_min).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.charge_time_select_hour).getVisibility());
        assertEquals("30", text(minuteView(select, R.id.charg_minute)));
        assertEquals("1.00", text(select, R.id.tv_charge_play_money));
        tap(socket(select, 1));
        click(select, R.id.bt_confirm);
        ChargingOrderSubmitSuccessActivity paid = next(select, ChargingOrderSubmitSuccessActivity.class);
        assertEquals("￥1.00", text(paid, R.id.tv_pay_money));
        assertEquals("10002", text(paid, R.id.tv_device_number));
        // The 1.00 is taken from the balance of 10 straight away.
        assertEquals(9.0, server.balanceOf(PHONE), 1e-9);
        assertTrue("Home shows the charge", panelShown(home));
    }

    @Test
    public void unlimitedChargeOnAFreeSocketOpensItsDetails() throws Exception {
        HomeActivity home = home();
        ScanChargingActivity scan = openScan(home);
        scan(scan, link("10001", null));
        SelectDurationActivity select = next(scan, SelectDurationActivity.class);
        assertEquals(View.VISIBLE, select.findViewById(R.id.charge_time_select_hour).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.charge_time_select_min).getVisibility());
        shadowOf(select).clickMenuItem(R.id.action_edit);
        assertEquals("充电说明", text(dialog().findViewById(R.id.tv_title)));
        dialogButton(true);

        // A socket in use is not accepted as a choice, so confirm still asks for one.
        tap(socket(select, 1));            // in use
        click(select, R.id.bt_confirm);
        assertEquals("提示|请先选择充电插座", dialogText());
        dialogButton(true);
        tap(socket(select, 0));
        click(select, R.id.bt_confirm);
        ChargingDetailsActivity details = next(select, ChargingDetailsActivity.class);
        // An unlimited order skips the success screen and takes nothing up front, so the balance
        // stays 10.
        assertTrue(details.getIntent().getStringExtra("order_no").length() > 0);
        assertEquals(10.0, server.balanceOf(PHONE), 1e-9);
        assertTrue("Home shows the charge", panelShown(home));
        assertEquals("科技园充电站", text(home, R.id.tv_home_charging_device));
    }

    /** cost = time / price_time × price in the pile's own unit (fast: fixedTimePaysFromTheBalanceAndTellsHome) */
    @Test
    public void costFollowsThePileTypesRule() throws Exception {
        SelectDurationActivity slow = choose("10001", "1");
        assertEquals("收费标准：1.00/60分钟", text(slow, R.id.charge_price_and_time));
        // On the slow pile the first add gives one hour for 1.00. The other add button in the hour
        // selector then raises the hours to 2 and the cost to 2.00.
        tap(hourView(slow, R.id.charg_hour_time_add));
        assertEquals("1.00", text(slow, R.id.tv_charge_play_money));
        tap(hourView(slow, R.id.charg_minute_time_add));
        assertEquals("2", text(hourView(slow, R.id.charg_hour)));
        assertEquals("2.00", text(slow, R.id.tv_charge_play_money));

        SelectDurationActivity single = choose("10003", null);
        // The single-rate pile shows hours in the minute selector and starts at 1 hour for 2.00.
        assertEquals("小时", text(minuteView(single, R.id.charge_time_type)));
        assertEquals("1", text(minuteView(single, R.id.charg_minute)));
        assertEquals("2.00", text(single, R.id.tv_charge_play_money));
        assertEquals("收费标准：2.00/1小时", text(single, R.id.charge_price_and_time));
    }

    @Test
    public void tooLittleBalanceGoesToRechargeAndReadsItAgain() throws Exception {
        // 0.5 is below the fast pile's 1.00, so the balance is drawn in red and confirm leads to
        // recharge.
        server.setBalance(uid, 0.5);
        SelectDurationActivity fast = choose("10002", "1");
        assertTrue(balanceRed(fast));
        click(fast, R.id.bt_confirm);
        assertEquals("提示|账户余额不足，请先充值", dialogText());
        dialogButton(true);
        ShadowActivity.IntentForResult recharge = shadowOf(fast).getNextStartedActivityForResult();
        assertEquals(BalanceRechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        shadowOf(fast).getNextStartedActivity();        // the same start, off the plain list too, so that the next scan waits for its own
        SpUtils.getInstance().put("wallet", "20.5");     // what the recharge screen stores
        // With "is_refresh" in the result, the screen rereads the stored wallet even on
        // RESULT_CANCELED; 20.50 now covers the order.
        shadowOf(fast).receiveResult(recharge.intent, Activity.RESULT_CANCELED, new Intent().putExtra("is_refresh", true));
        assertFalse(balanceRed(fast));
        assertTrue(text(fast, R.id.tv_balance).endsWith("￥20.50"));

        // An unlimited charge needs a 5.0 prehold, more than the 3 held, so it also goes to
        // recharge and nothing is taken.
        server.setBalance(uid, 3);
        SelectDurationActivity unlimited = choose("10001", "1");
        click(unlimited, R.id.bt_confirm);
        assertEquals("提示|充满自停将预扣余额，预扣金额：￥5.0", dialogText());
        dialogButton(true);
        assertEquals(BalanceRechargeActivity.class.getName(),
                shadowOf(unlimited).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(3.0, server.balanceOf(PHONE), 1e-9);
    }

    @Test
    public void orderIsPlacedAgainSevenSecondsAfterTheBackendCouldNotReachThePile() throws Exception {
        // While the pile is unreachable, the first order takes no money and the screen posts a
        // retry.
        server.setPileUnreachable("10002", 1);
        SelectDurationActivity fast = choose("10002", "1");
        click(fast, R.id.bt_confirm);
        waitFor(() -> server.balanceOf(PHONE) == 10.0 && retryQueued());
        // After six seconds the retry has not run; the seventh second fires it, the order goes
        // through and 1.00 is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(fast).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChargingOrderSubmitSuccessActivity paid = next(fast, ChargingOrderSubmitSuccessActivity.class);
        assertEquals("￥1.00", text(paid, R.id.tv_pay_money));
        assertEquals(9.0, server.balanceOf(PHONE), 1e-9);
    }

    @Test
    public void leavingWhileTheOrderWaitsForThePileDropsTheRetry() throws Exception {
        server.setPileUnreachable("10002", 1);
        ScanChargingActivity scan = openScan(home());
        scan(scan, link("10002", "1"));
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        // Built by hand instead of through build(), so the test can destroy it partway through.
        ActivityController<SelectDurationActivity> fast =
                Robolectric.buildActivity(SelectDurationActivity.class, shadowOf(scan).getNextStartedActivity()).setup();
        click(fast.get(), R.id.bt_confirm);
        waitFor(SelectDurationActivityTest::retryQueued);
        // Destroying the screen must drop its pending retry: ten seconds later no order has been
        // placed and the balance is still 10.
        fast.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("no order once left", 10.0, server.balanceOf(PHONE), 1e-9);
    }
}
