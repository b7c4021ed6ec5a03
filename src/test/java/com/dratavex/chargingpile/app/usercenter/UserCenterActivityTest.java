/*
 * Walks one signed-in user through the user centre opened from Home's toolbar. It checks the
 * balance and phone shown, then taps each entry and checks which screen it starts and whether it
 * is started for a result. It then logs out and checks what is cleared (uid, wallet, the push
 * alias, Home's charging panel and its new-user dialog flag) and what is kept (the phone number
 * and the guide flag), and that Home's toolbar then asks for a login. The @After hook resets the
 * static dialog flag that logout leaves false.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.login.LoginActivity;
import com.dratavex.chargingpile.utils.jpush.JPushManager;
import com.dratavex.lib_utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterActivityTest extends UserCentreTest {

    /** Logout switches Home's new-user dialog off for the process; later tests expect the fresh state. */
    @After
    public void restoreHomeDialog() {
        HomeActivity.actionDialogEnabled = true;
    }

    @Test
    public void showsBalanceAndPhoneOpensItsEntriesAndLogsOut() throws Exception {
        // Written before opening, so the check after logout shows the guide flag is kept rather
        // than falling back to getBoolean's default of true.
        SpUtils.getInstance().put("is_open_guide", false);
        UserCenterActivity center = openUserCenter("13800000001", 25.5);
        // Gives the push manager an alias for this uid, so that logout clearing it (asserted null
        // below) can be observed.
        JPushManager.getInstance().setAlias(RuntimeEnvironment.getApplication(), uid);
        // A backend balance of 25.5 is shown with two decimals, and the same "25.50" is cached
        // under "wallet".
        assertEquals("￥25.50", ((TextView) center.findViewById(R.id.tv_user_balance)).getText().toString());
        assertEquals("手机号：13800000001", ((TextView) center.findViewById(R.id.tv_user_phone)).getText().toString());
        assertEquals("25.50", SpUtils.getInstance().getString("wallet"));

        center.findViewById(R.id.tv_user_balance_detail).performClick();
        started(center, BalanceDetailActivity.class);
        center.findViewById(R.id.tv_user_charging_record).performClick();
        // Charging records and recharge are opened for a result and the other two entries plainly;
        // each helper reads only its own queue, so a swapped kind would not be found.
        startedForResult(center, ChargingRecoringActivity.class);
        center.findViewById(R.id.tv_user_recharge_record).performClick();
        started(center, RechargeRecoringActivity.class);
        center.findViewById(R.id.bt_user_recharge).performClick();
        startedForResult(center, BalanceRechargeActivity.class);

        // Home shows a charge in progress; logging out must hide it
        home.get().showCharging(60_000L, "科技园充电站");
        // Taken before logout so its visibility can still be read after Home has reacted.
        View chargingPanel = home.get().findViewById(R.id.ll_home_charging_panel);
        center.findViewById(R.id.bt_user_logout).performClick();
        // The condition is already true, so this call only gives queued work its turn before the
        // logout's effects are asserted.
        waitFor(() -> true);
        assertEquals(View.GONE, chargingPanel.getVisibility());
        assertEquals("", SpUtils.getInstance().getString("uid", ""));
        assertEquals("", SpUtils.getInstance().getString("wallet", ""));
        // The phone number survives logout, while uid and wallet are reset to empty.
        assertEquals("13800000001", SpUtils.getInstance().getString("tel"));
        assertFalse(SpUtils.getInstance().getBoolean("is_open_guide", true));
        assertNull(JPushManager.getInstance().getAlias());
        assertFalse(HomeActivity.actionDialogEnabled);
        started(center, HomeActivity.class);
        assertTrue(center.isFinishing());
        // Home's toolbar entry now asks for a login
        shadowOf(home.get()).clickMenuItem(1);
        startedForResult(home.get(), LoginActivity.class);
    }
}
