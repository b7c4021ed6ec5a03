/*
 * Covers the user area's edge cases. A user with no records sees each list's empty hint. An
 * ExitEvent posted on the shared EventBus closes the open record screens but not the user centre.
 * An empty set of recharge options leaves the confirm button disabled. An offline start keeps
 * confirm disabled until the network is back and the refresh button reloads the four amounts. Each
 * test signs in under its own phone number.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ExitEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the user area's screens rest on. */
public class UserCentreRulesTest extends UserCentreTest {

    /**
     * Waits until empty_view is visible and the hint view exists, because the hint is only looked
     * up once the empty state is shown, then compares its text.
     */
    private static void assertEmptyState(Activity screen, String hint) throws Exception {
        final View empty = screen.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE && screen.findViewById(R.id.tv_empty_hint) != null);
        assertEquals(hint, ((TextView) screen.findViewById(R.id.tv_empty_hint)).getText().toString());
    }

    @Test
    public void aUserWithoutRecordsSeesEachListsEmptyState() throws Exception {
        UserCenterActivity center = openUserCenter("13800000071", 0);
        assertEmptyState(tap(center, R.id.tv_user_balance_detail, BalanceDetailActivity.class).get(), "暂无余额明细");
        center.findViewById(R.id.tv_user_charging_record).performClick();
        // Charging records open for a result, so the intent comes from startedForResult and is
        // built with build instead of tap, which reads the plain started queue.
        assertEmptyState(build(startedForResult(center, ChargingRecoringActivity.class).intent,
                ChargingRecoringActivity.class).get(), "暂无充电记录");
        assertEmptyState(tap(center, R.id.tv_user_recharge_record, RechargeRecoringActivity.class).get(), "暂无充值记录");
    }

    /** The charging screens post ExitEvent to close the record screens behind them. */
    @Test
    public void exitEventClosesTheOpenRecordScreens() throws Exception {
        UserCenterActivity center = openUserCenter("13800000072", 0);
        ActivityController<BalanceDetailActivity> balance = tap(center, R.id.tv_user_balance_detail,
                BalanceDetailActivity.class);
        center.findViewById(R.id.tv_user_charging_record).performClick();
        ActivityController<ChargingRecoringActivity> charging = build(
                startedForResult(center, ChargingRecoringActivity.class).intent, ChargingRecoringActivity.class);
        // Both screens must reach their empty state, so the event is posted to screens that have
        // finished loading.
        waitFor(() -> balance.get().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE
                && charging.get().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        EventBus.getInstance().post(new ExitEvent());
        assertTrue(balance.get().isFinishing());
        assertTrue(charging.get().isFinishing());
        // The user centre is not closed by the event; only the record screens are.
        assertFalse(center.isFinishing());
        balance.destroy();
        charging.destroy();
        // A second post after both screens are destroyed must complete without an exception.
        EventBus.getInstance().post(new ExitEvent());   // closed screens no longer listen
    }

    @Test
    public void withNoRechargeAmountsThereIsNothingToConfirm() throws Exception {
        // Clears the backend's recharge options before the screen loads, so its answer is an empty
        // list.
        server.clearRechargeOptions();
        UserCenterActivity center = openUserCenter("13800000073", 0);
        center.findViewById(R.id.bt_user_recharge).performClick();
        BalanceRechargeActivity recharge = build(startedForResult(center, BalanceRechargeActivity.class).intent,
                BalanceRechargeActivity.class).get();
        final View confirm = recharge.findViewById(R.id.bt_confirm);
        waitFor(() -> !confirm.isEnabled());     // the empty answer has been shown
        // Zero rows, and the screen stays open instead of closing on the empty answer.
        assertEquals(0, ((RecyclerView) recharge.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertFalse(recharge.isFinishing());
    }

    /** Opened offline, there is no amount to confirm until the retry has loaded them. */
    @Test
    public void offlineThereIsNothingToConfirmUntilTheRetryLoadsTheAmounts() throws Exception {
        UserCenterActivity center = openUserCenter("13800000074", 0);
        // The current network info is saved so it can be restored before the retry.
        ConnectivityManager connectivity = (ConnectivityManager) center.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how the shadow reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        center.findViewById(R.id.bt_user_recharge).performClick();
        BalanceRechargeActivity recharge = build(startedForResult(center, BalanceRechargeActivity.class).intent,
                BalanceRechargeActivity.class).get();
        final View confirm = recharge.findViewById(R.id.bt_confirm);
        // No wait is needed: offline, confirm is already disabled right after setup.
        assertFalse(confirm.isEnabled());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        recharge.findViewById(R.id.bt_refresh).performClick();
        waitFor(confirm::isEnabled);
        // Four amounts after the retry, against zero in the cleared-options case above.
        assertEquals(4, ((RecyclerView) recharge.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
