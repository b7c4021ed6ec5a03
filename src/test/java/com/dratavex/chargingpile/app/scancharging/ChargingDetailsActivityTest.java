/*
 * Covers the running-charge screen, reached three ways: after a paid fixed-time charge's success
 * screen, straight from paying an unlimited charge, and from Home's charging panel. The tests move
 * the main looper's clock with idleFor to watch the countdown and the first two minutes, during
 * which the end button cancels rather than stops. Once the charge ends they check the screen,
 * Home's panel and the backend's socket status. Unlimited charges here use pile 10001; fixed ones
 * use 10002, or 10001 with an hour added.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceChargingActivity;
import com.dratavex.chargingpile.app.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The running charge. */
public class ChargingDetailsActivityTest extends ChargeTest {

    /**
     * In display order: two digits each for hours, minutes and seconds, with the ids as the layout
     * names them.
     */
    private static final int[] DIGITS = {R.id.tv_hour_one, R.id.tv_hour_two, R.id.tv_minute_one, R.id.tv_minute_two,
            R.id.tv_secone_one, R.id.tv_secone_two};

    /**
     * Joins the six digit views, so 29 minutes 57 seconds left reads "002957".
     */
    private static String countdown(Activity details) {
        View view = details.findViewById(R.id.charge_countdown_view);
        StringBuilder s = new StringBuilder();
        for (int id : DIGITS) s.append(text(view.findViewById(id)));
        return s.toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Home, a paid charge on the pile, and the order's screen opened from Home's charging panel. */
    private ChargingDetailsActivity fromHomePanel(HomeActivity home) throws Exception {
        tap(home.findViewById(R.id.ll_home_charging_panel));
        ChargingDetailsActivity details = next(home, ChargingDetailsActivity.class);
        // Opened from the panel, the screen loads the order itself; an empty device number means
        // that reply has not arrived yet.
        waitFor(() -> !text(details, R.id.tv_device_number).isEmpty());
        return details;
    }

    /**
     * Pays an unlimited charge on 10001 socket 1. It only waits for the next screen's start and
     * does not build it, so the order can be opened from Home's panel instead.
     */
    private void payUnlimited(HomeActivity home) throws Exception {
        ScanChargingActivity scan = openScan(home);
        scan(scan, link("10001", "1"));
        SelectDurationActivity select = next(scan, SelectDurationActivity.class);
        click(select, R.id.bt_confirm);
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
    }

    @Test
    public void fixedTimeChargeCountsDownAndStops() throws Exception {
        HomeActivity home = home();
        ScanChargingActivity scan = openScan(home);
        scan(scan, link("10002", "1"));
        SelectDurationActivity select = next(scan, SelectDurationActivity.class);
        click(select, R.id.bt_confirm);
        ChargingOrderSubmitSuccessActivity paid = next(select, ChargingOrderSubmitSuccessActivity.class);
        click(paid, R.id.bt_complete);
        ChargingDetailsActivity details = next(paid, ChargingDetailsActivity.class);
        waitFor(() -> "10002".equals(text(details, R.id.tv_device_number)));
        // Three seconds into a 30-minute charge the display reads 00:29 plus some seconds, so only
        // the first four digits are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(countdown(details), countdown(details).startsWith("0029"));
        assertTrue(shown(details, R.id.charge_countdown_view));
        assertEquals("30分钟", text(details, R.id.tv_purchase_time));
        assertEquals("￥1.00", text(details, R.id.tv_order_sum));
        assertEquals("1号充电口", text(details, R.id.tv_order_sum_socket));
        assertEquals("停止充电", text(details, R.id.tv_end_charge));

        click(details, R.id.tv_end_charge);
        // Ending asks for confirmation, and the right button confirms.
        assertEquals("提示|确定要停止充电吗？", dialogText());
        dialogButton(true);
        waitFor(() -> "充电已完成".equals(text(details, R.id.tv_charge_status)));
        assertEquals("the socket is free again", "1", pileSocket("10002", 1));
        // Home is still alive underneath and must hide its panel without being resumed.
        assertTrue("Home hears the charge ended", !shown(home, R.id.ll_home_charging_panel));
        // Once the charge has ended, the same button reports a fault by opening customer service.
        assertEquals("充不进电？立即上报异常", text(details, R.id.tv_end_charge));
        click(details, R.id.tv_end_charge);
        assertEquals(CustomerServiceChargingActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Back from a finished charge starts Home and finishes this screen.
        details.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    @Test
    public void unlimitedChargeFromHomeCancelsInItsFirstTwoMinutes() throws Exception {
        HomeActivity home = home();
        payUnlimited(home);
        // Paying for the unlimited charge already made Home show its panel before the order is
        // opened from it.
        assertTrue(shown(home, R.id.ll_home_charging_panel));
        ChargingDetailsActivity details = fromHomePanel(home);
        assertEquals("1", text(details, R.id.tv_charge_port));
        assertTrue(shown(details, R.id.charging_rules));
        assertEquals("2.充电时间不满60分钟按60分钟计算,", text(details, R.id.tv_charging_rule_time));
        assertEquals("完成", text(details, R.id.bt_complete));
        // The port-fault link opens a help dialog; the right button dismisses it.
        click(details, R.id.tv_charge_port_error);
        assertEquals("解决方法", text(dialog().findViewById(R.id.tv_title)));
        dialogButton(true);

        // Within the first two minutes this button cancels instead of stopping.
        assertEquals("取消充电", text(details, R.id.tv_end_charge));
        click(details, R.id.tv_end_charge);
        assertEquals("提示|确定要取消充电吗？", dialogText());
        dialogButton(true);
        // Cancelling finishes the screen with "is_refresh" set so its opener reloads, and frees
        // socket 1 on the backend.
        waitFor(details::isFinishing);
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("is_refresh", false));
        assertTrue(!shown(home, R.id.ll_home_charging_panel));
        assertEquals("1", pileSocket("10001", 1));
    }

    /** The two-minute cancel window, on a fixed-time charge (counting down) and an unlimited one (counting up). */
    @Test
    public void afterTwoMinutesTheChargeCanOnlyBeStopped() throws Exception {
        // Two charges run at once. The unlimited one on socket 3 goes straight to its details; the
        // fixed one on socket 1, made by adding an hour, goes through the success screen.
        HomeActivity home = home();
        ScanChargingActivity scan = openScan(home);
        scan(scan, link("10001", "3"));
        SelectDurationActivity select = next(scan, SelectDurationActivity.class);
        click(select, R.id.bt_confirm);
        ChargingDetailsActivity unlimited = next(select, ChargingDetailsActivity.class);
        waitFor(() -> "10001".equals(text(unlimited, R.id.tv_device_number)));

        scan = openScan(home);
        scan(scan, link("10001", "1"));
        select = next(scan, SelectDurationActivity.class);
        tap(select.findViewById(R.id.charge_time_select_hour).findViewById(R.id.charg_hour_time_add));
        click(select, R.id.bt_confirm);
        // next() takes the success screen's start off the list; its button is not pressed, and the
        // order is opened from Home instead.
        next(select, ChargingOrderSubmitSuccessActivity.class);
        ChargingDetailsActivity fixed = fromHomePanel(home);
        assertEquals("增加时长", text(fixed, R.id.bt_complete));

        // Both windows run on the main looper's clock. Five seconds in, both still cancel; two
        // minutes later, both can only stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("取消充电", text(fixed, R.id.tv_end_charge));
        assertEquals("取消充电", text(unlimited, R.id.tv_end_charge));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("停止充电", text(fixed, R.id.tv_end_charge));
        assertEquals("停止充电", text(unlimited, R.id.tv_end_charge));
    }

    @Test
    public void stoppedChargeShowsWhatTheOrderTookAsTheActualCharge() throws Exception {
        SelectDurationActivity select = choose("10001", "3");
        tap(select.findViewById(R.id.charge_time_select_hour).findViewById(R.id.charg_hour_time_add));
        click(select, R.id.bt_confirm);
        ChargingOrderSubmitSuccessActivity paid = next(select, ChargingOrderSubmitSuccessActivity.class);
        click(paid, R.id.bt_complete);
        ChargingDetailsActivity details = next(paid, ChargingDetailsActivity.class);
        waitFor(() -> "10001".equals(text(details, R.id.tv_device_number)));
        // Two minutes move the charge past the cancel window, so the button now stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("停止充电", text(details, R.id.tv_end_charge));
        click(details, R.id.tv_end_charge);
        dialogButton(true);
        waitFor(() -> "充电已完成".equals(text(details, R.id.tv_charge_status)));
        // The one-hour order cost 1.00, and stopping it early still shows 1.00 as the actual
        // charge.
        assertEquals("￥1.00", text(details, R.id.tv_order_sum));
        assertEquals("￥1.00", text(details, R.id.text_actual_chargin_money));
    }

    @Test
    public void unknownOrderShowsTheServersAnswer() throws Exception {
        // Opened as if from the charging record, with an order number the backend does not know.
        Intent fromRecord = new Intent(RuntimeEnvironment.getApplication(), ChargingDetailsActivity.class)
                .putExtra("order_no", "C404").putExtra("form_type", "from_type_charging_list");
        ChargingDetailsActivity details = build(ChargingDetailsActivity.class, fromRecord);
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The error layout replaces the details, and the backend's message appears as a toast.
        assertTrue(shown(details, R.id.error_layout));
    }

    /** the socket's status as the backend gives it: "1" free, "0" in use */
    private String pileSocket(String pile, int socket) {
        // The backend looks a pile up by its link without a port, the same form a scan without a
        // socket produces.
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("uri", link(pile, null));
        // Ports are listed in socket order, so socket 1 is index 0.
        return server.call("getPerOrderDetails", params).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("ports").get(socket - 1).getAsJsonObject().get("status").getAsString();
    }
}
