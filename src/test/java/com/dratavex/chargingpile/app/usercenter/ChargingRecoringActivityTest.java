/*
 * Tests the charging record list and how it hands off to the order detail screen. Two orders, one
 * stopped and one still charging, are listed newest first with their duration, a status and a
 * colour (green for charging, grey for finished). A tap opens the detail screen for a result,
 * passing the order number, the list as origin and whether an abnormal report is offered. The
 * detail screen returns is_refresh to make the list reload, and finishing the list returns
 * is_refresh to the user centre.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargingRecoringActivityTest extends UserCentreTest {

    @Test
    public void listsOrdersOpensTheirDetailsAndReloadsWhenAsked() throws Exception {
        UserCenterActivity center = openUserCenter("13800000021", 50);
        // The third argument is the duration in minutes: 60 is shown as 1 hour, 120 as 2 hours and
        // 30 as 30 minutes.
        JsonObject finished = chargingOrder("10001", 1, 60);
        // Stopping this order on the server makes it finished, while the later order keeps
        // charging.
        server.call("stopCharging", params("uid", uid, "oid", finished.get("order_id").getAsString()));
        JsonObject charging = chargingOrder("10001", 3, 120);
        center.findViewById(R.id.tv_user_charging_record).performClick();
        // The list is built from the intent the user centre started it with, so its result can be
        // read after finish().
        ActivityController<ChargingRecoringActivity> controller = build(
                startedForResult(center, ChargingRecoringActivity.class).intent, ChargingRecoringActivity.class);
        ChargingRecoringActivity records = controller.get();
        final RecyclerView list = records.findViewById(R.id.recyclerview);

        // Two orders plus the footer row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 + 1);
        View first = row(list, 0);
        assertEquals("充电时长：2小时", text(first, R.id.tv_charging_time_duration));
        assertEquals("正在充电中", text(first, R.id.tv_charging_status));
        assertEquals(ContextCompat.getColor(records, R.color.text_green),
                ((TextView) first.findViewById(R.id.tv_charging_status)).getCurrentTextColor());
        View second = row(list, 1);
        assertEquals("充电时长：1小时", text(second, R.id.tv_charging_time_duration));
        assertEquals("充电完成", text(second, R.id.tv_charging_status));
        assertEquals(ContextCompat.getColor(records, R.color.text_grey),
                ((TextView) second.findViewById(R.id.tv_charging_status)).getCurrentTextColor());

        second.performClick();
        Intent detail = startedForResult(records, ChargingDetailsActivity.class).intent;
        assertEquals(finished.get("order_no").getAsString(), detail.getStringExtra("order_no"));
        // The extra key is "form_type", and the value names the charging list as where the detail
        // screen was opened from.
        assertEquals("from_type_charging_list", detail.getStringExtra("form_type"));
        // The finished order offers no abnormal report, while the charging one does.
        assertFalse(detail.getBooleanExtra("show_abnormal", false));

        first.performClick();
        ShadowActivity.IntentForResult toDetail = startedForResult(records, ChargingDetailsActivity.class);
        assertEquals(charging.get("order_no").getAsString(), toDetail.intent.getStringExtra("order_no"));
        assertTrue(toDetail.intent.getBooleanExtra("show_abnormal", false));

        // the detail screen ended the charge and a new one started: it asks the list to reload
        chargingOrder("10002", 1, 30);
        shadowOf(records).receiveResult(toDetail.intent, Activity.RESULT_OK, new Intent().putExtra("is_refresh", true));
        waitFor(() -> list.getAdapter().getItemCount() == 3 + 1);
        // The new 30-minute order is now on top.
        assertEquals("充电时长：30分钟", text(row(list, 0), R.id.tv_charging_time_duration));

        // leaving the list tells the user centre to reload
        records.finish();
        // finish() alone sets is_refresh in the result returned to the user centre.
        assertTrue(shadowOf(records).getResultIntent().getBooleanExtra("is_refresh", false));
        controller.destroy();
    }
}
