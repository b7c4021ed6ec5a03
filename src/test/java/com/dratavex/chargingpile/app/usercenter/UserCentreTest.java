package com.dratavex.chargingpile.app.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.AppTest;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user area's tests start at Home signed in and open the user centre from Home's toolbar; the backend
 * state they need (paid recharges, charging orders) is made by the stand-in's own answers.
 */
public abstract class UserCentreTest extends AppTest {

    protected String uid;
    protected ActivityController<HomeActivity> home;

    /** Home signed in as phone with this balance on the backend, then its toolbar's user-centre entry. */
    protected UserCenterActivity openUserCenter(String phone, double balance) throws Exception {
        uid = signIn(phone);
        server.setBalance(uid, balance);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(home.get()).clickMenuItem(1);
        UserCenterActivity center = follow(home.get(), UserCenterActivity.class);
        final TextView balanceView = center.findViewById(R.id.tv_user_balance);
        waitFor(() -> balanceView.getText().length() > 0);
        return center;
    }

    /** Taps a view of `from` and builds the activity it started (for a result or not). */
    protected static <T extends Activity> ActivityController<T> tap(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return build(started(from, expected), expected);
    }

    /** The intent `from` started last, checked to be for `expected`. */
    protected static Intent started(Activity from, Class<?> expected) {
        ShadowActivity shadow = shadowOf(from);
        Intent next = shadow.getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static <T extends Activity> ActivityController<T> build(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** What the user's pull on the list does. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Scrolls the list to its end and lets it come to rest (what asks for the next page). */
    protected static void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The row view at an adapter position, after scrolling it into view. */
    protected static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A recharge of the backend's option discountId, paid (credited with its gift). */
    protected String paidRecharge(String discountId, String payType) {
        JsonObject order = server.call("createRechargeOrder", params("uid", uid, "discountId", discountId,
                "payType", payType)).getAsJsonObject().getAsJsonObject("data");
        String orderNo = order.get("orderNo").getAsString();
        server.markAllinpayPaid(orderNo);
        return orderNo;
    }

    /** A charging order paid from the balance; gives its JSON (order_id, order_no). */
    protected JsonObject chargingOrder(String dno, int port, int time) {
        return server.call("payBalanceOrder", params("uid", uid, "dno", dno, "port", String.valueOf(port),
                "time", String.valueOf(time))).getAsJsonObject().getAsJsonObject("data");
    }

    protected static Map<String, String> params(String... keysAndValues) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) p.put(keysAndValues[i], keysAndValues[i + 1]);
        return p;
    }
}
