/*
 * Shared helpers for the user-area tests, built on AppTest's signIn, server, waitFor and follow.
 * openUserCenter sets the uid and home fields that the other helpers and the subclasses read, so
 * it runs first in each test. started and startedForResult drain Robolectric's started-intent
 * queues until one matches, retrying through waitFor. paidRecharge and chargingOrder create
 * backend orders for that uid through server.call. The rest imitate user gestures on lists and
 * WeChat's payment callback.
 */
package com.dratavex.chargingpile.app.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.AppTest;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user area's tests start at Home signed in and open the user centre from Home's toolbar; the backend
 * state they need (paid recharges, charging orders) is made by the stand-in's own answers.
 */
public abstract class UserCentreTest extends AppTest {

    /**
     * Set by openUserCenter from signIn; paidRecharge and chargingOrder send it as the order's
     * uid.
     */
    protected String uid;
    /**
     * Home as built by openUserCenter; tests read it later for its charging panel and its toolbar.
     */
    protected ActivityController<HomeActivity> home;
    /** how the user centre last opened the recharge screen (for its result) */
    protected ShadowActivity.IntentForResult rechargeOpened;

    /** Home signed in as phone with this balance on the backend, then its toolbar's user-centre entry. */
    protected UserCenterActivity openUserCenter(String phone, double balance) throws Exception {
        // The balance is put on the backend before Home is built, so the user centre's first load
        // reads it.
        uid = signIn(phone);
        server.setBalance(uid, balance);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(home.get()).clickMenuItem(1);
        UserCenterActivity center = follow(home.get(), UserCenterActivity.class);
        final TextView balanceView = center.findViewById(R.id.tv_user_balance);
        // The balance text starts empty and is filled once loaded; returning earlier would hand
        // callers an empty field.
        waitFor(() -> balanceView.getText().length() > 0);
        return center;
    }

    /** The user centre's recharge button: the recharge screen, opened for a result, with its amounts loaded. */
    protected ActivityController<BalanceRechargeActivity> openRecharge(UserCenterActivity center) throws Exception {
        center.findViewById(R.id.bt_user_recharge).performClick();
        // Kept in rechargeOpened so a test still has this request after the recharge screen
        // closes.
        rechargeOpened = startedForResult(center, BalanceRechargeActivity.class);
        ActivityController<BalanceRechargeActivity> recharge = build(rechargeOpened.intent, BalanceRechargeActivity.class);
        final RecyclerView grid = recharge.get().findViewById(R.id.recyclerview);
        // Returns only once the amount grid has a row, so callers can tap an amount at once.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return recharge;
    }

    /**
     * WeChat's answer to a payment, delivered to the app's WXPayEntryActivity as WeChat delivers it: the
     * PayResp's bundle with the SDK's message header (sender package, content and the SDK's checksum of them).
     */
    protected static void wechatAnswers(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = "蓝鲸快电余额充值";
        Bundle bundle = new Bundle();
        // errCode and extData travel to WXPayEntryActivity through these bundle extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdkVersion = Build.SDK_INT;
        String sender = "com.tencent.mm";
        // content, sdkVersion and sender each feed both this byte array and the extras below, so a
        // change to one of them must be made in both places.
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdkVersion, sender);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class.getName())
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", sender)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", checksum);
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        waitFor(() -> true);
    }

    /** Taps a view of `from` and builds the activity it started (for a result or not). */
    protected static <T extends Activity> ActivityController<T> tap(Activity from, int viewId, Class<T> expected)
            throws Exception {
        from.findViewById(viewId).performClick();
        // Reads the plain started queue, so it suits only screens started without a result; the
        // others need startedForResult and build.
        return build(started(from, expected), expected);
    }

    /** The intent `from` started last, checked to be for `expected`. */
    protected static Intent started(Activity from, Class<?> expected) throws Exception {
        // Intents without an explicit component never match.
        return started(from, intent -> intent.getComponent() != null
                && expected.getName().equals(intent.getComponent().getClassName()));
    }

    /**
     * The intent started last that matches. Robolectric keeps one list of started intents for the whole app,
     * so intents that other screens started (Home's own) are passed over.
     */
    protected static Intent started(Activity from, Predicate<Intent> wanted) throws Exception {
        // A one-element holder, because the lambda cannot assign to a local variable directly.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so non-matching intents are
            // dropped for good and later calls cannot see them.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            // The queue ran out without a match; returning false makes waitFor ask again, by which
            // time the screen may have started the intent.
            return false;
        });
        return found[0];
    }

    /** The activity `from` started last for a result, checked to be `expected` (others passed over, as above). */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> expected) throws Exception {
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            // Uses the separate for-result queue, so an activity started with plain startActivity
            // is never found here.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null
                        && expected.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static <T extends Activity> ActivityController<T> build(Intent intent, Class<T> type) {
        // setup() drives the activity through create, start, resume and visible, so the controller
        // holds a shown screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** What the user's pull on the list does. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field by reflection and calls onRefresh directly, without a
        // drag gesture; getDeclaredField throws if the field is missing.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Scrolls the list to its end and lets it come to rest (what asks for the next page). */
    protected static void scrollToEnd(RecyclerView list) throws Exception {
        // Expects at least one item: with an empty adapter the position would be -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The row view at an adapter position, after scrolling it into view. */
    protected static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // A position has a view holder only once it has been laid out after the scroll, hence the
        // wait.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A recharge of the backend's option discountId, paid (credited with its gift). */
    protected String paidRecharge(String discountId, String payType) {
        // createRechargeOrder returns the order under "data"; its orderNo is what the payment
        // marking needs.
        JsonObject order = server.call("createRechargeOrder", params("uid", uid, "discountId", discountId,
                "payType", payType)).getAsJsonObject().getAsJsonObject("data");
        String orderNo = order.get("orderNo").getAsString();
        // Marks the order paid on the server without going through the app's payment screens.
        server.markAllinpayPaid(orderNo);
        return orderNo;
    }

    /** A charging order paid from the balance; gives its JSON (order_id, order_no). */
    protected JsonObject chargingOrder(String dno, int port, int time) {
        // port and time are sent as strings, since params holds only strings.
        return server.call("payBalanceOrder", params("uid", uid, "dno", dno, "port", String.valueOf(port),
                "time", String.valueOf(time))).getAsJsonObject().getAsJsonObject("data");
    }

    protected static Map<String, String> params(String... keysAndValues) {
        Map<String, String> p = new HashMap<>();
        // Reads key/value pairs: params("uid","7","port","2") gives {uid=7, port=2}. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
        // later value.
        for (int i = 0; i < keysAndValues.length; i += 2) p.put(keysAndValues[i], keysAndValues[i + 1]);
        return p;
    }
}
