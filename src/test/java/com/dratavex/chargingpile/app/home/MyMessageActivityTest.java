package com.dratavex.chargingpile.app.home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.entity.ShareEntity;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.dratavex.chargingpile.app.usercenter.WebViewActivity;
import com.dratavex.chargingpile.server.StandInServer;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list as Home's toolbar opens it. */
public class MyMessageActivityTest extends HomeTest {

    /**
     * actionDialogEnabled is a static flag, so whatever value it last had carries over; setting it
     * before each test makes Home open with the dialog off no matter what ran earlier.
     */
    @Before
    public void noNewcomerDialog() {
        HomeActivity.actionDialogEnabled = false;
    }

    /**
     * Kept for the whole test, so the second openMessages in the offline test reuses the Home
     * built on the first call instead of building another after server.stop().
     */
    private HomeActivity home;

    /**
     * Every call clicks the menu item again, so each call returns a new MyMessageActivity started
     * from the same Home.
     */
    private MyMessageActivity openMessages() throws Exception {
        if (home == null) home = homeWithStations();
        shadowOf(home).clickMenuItem(2);
        return next(home, MyMessageActivity.class).get();
    }

    @Test
    public void listPagesRefreshesAndOpensTheLastOrderAndEachMessagesPage() throws Exception {
        String uid = signIn("13800000021");
        server.setBalance(uid, 10);
        // The paid order gives the list its header row; its order_no is later compared with what a
        // click on row 0 hands to ChargingDetailsActivity.
        String orderNo = server.call("payBalanceOrder", HomeActivityTest.params("uid", uid, "dno", "10001",
                "port", "1", "time", "60")).getAsJsonObject().getAsJsonObject("data").get("order_no").getAsString();
        // 11 notices on top of the welcome message: two pages of 10
        for (int i = 1; i <= 11; i++) server.postMessage(uid, "通知" + i, "https://web.example/html/notice" + i);
        final MyMessageActivity messages = openMessages();
        final RecyclerView list = messages.findViewById(R.id.recyclerview);

        // header + 10 + footer
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        // The list is newest first, so the notice posted last sits in row 1, just under the
        // header.
        assertEquals("通知11", text(row(list, 1), R.id.tv_message_title));
        // Reaching the end of the list is what asks for page two.
        scrollToEnd(list);
        // Page two holds the remaining two messages (notice 1 and the welcome message), so the
        // count grows 12 + 2 = 14: a header, 12 messages and a footer.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // The welcome message is the oldest, so it is row 12, the last row before the footer.
        assertEquals("欢迎使用充电服务", text(row(list, 12), R.id.tv_message_title));

        server.postMessage(uid, "通知12", "https://web.example/html/notice12");
        pullToRefresh(messages.findViewById(R.id.swiperefresh_layout));
        // A refresh reloads page one from scratch: 13 messages now exist, but only 10 show, so the
        // count drops back from 14 to 12 and the new notice takes row 1.
        waitFor(() -> list.getAdapter().getItemCount() == 12 && "通知12".equals(text(row(list, 1), R.id.tv_message_title)));

        // Row 0 is the header tied to the last order, not a message.
        row(list, 0).performClick();
        Intent details = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChargingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(orderNo, details.getStringExtra("order_no"));
        assertEquals("from_type_charging_list", details.getStringExtra("form_type"));
        assertTrue(details.getBooleanExtra("show_abnormal", false));

        // Notice 12 moved notice 11 down to row 2; the click goes to rl_parent inside the row
        // rather than to the row view itself.
        row(list, 2).findViewById(R.id.rl_parent).performClick();
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/html/notice11", page.getStringExtra("url"));
        assertEquals("通知11", page.getStringExtra("title"));
        assertTrue(page.getBooleanExtra("is_show_share", false));
        ShareEntity share = (ShareEntity) page.getSerializableExtra("DATA_KEY");
        assertEquals("通知11", share.getTitle());
        assertEquals("扫码即充", share.getContent());
        assertEquals("https://web.example/html/notice11", share.getUrl());
    }

    @Test
    public void noMessagesShowTheEmptyStateAndAnUnreachableServerTheNetworkError() throws Exception {
        // No messages are posted in this test, so the list loads empty and empty_view shows the
        // no-message hint.
        MyMessageActivity messages = openMessages();
        final View states = messages.findViewById(R.id.empty_view);
        waitFor(() -> states.getVisibility() == View.VISIBLE);
        assertEquals(messages.getString(R.string.no_message_record),
                ((TextView) states.findViewById(R.id.tv_empty_hint)).getText().toString());

        // opened again with the server gone
        server.stop();
        // Same Home, so only the screen is new; its load fails, and the same empty_view container
        // is expected to show a refresh button instead of the hint.
        MyMessageActivity offline = openMessages();
        final View offlineStates = offline.findViewById(R.id.empty_view);
        // bt_refresh is looked up on every poll and checked for null first, since the container's
        // content changes between states.
        waitFor(() -> offlineStates.getVisibility() == View.VISIBLE
                && offlineStates.findViewById(R.id.bt_refresh) != null
                && offlineStates.findViewById(R.id.bt_refresh).isShown());

        // the server is back: the error page's refresh loads the (empty) list
        server = StandInServer.start();
        // The refresh is clicked on the offline screen itself; nothing new is started, so
        // offlineStates stays the view to watch.
        offlineStates.findViewById(R.id.bt_refresh).performClick();
        waitFor(() -> offlineStates.findViewById(R.id.tv_empty_hint) != null
                && offlineStates.findViewById(R.id.tv_empty_hint).isShown());
        // the empty state alone: the error page and the loading spinner shown before it are gone
        assertTrue(!offlineStates.findViewById(R.id.bt_refresh).isShown()
                && !offlineStates.findViewById(R.id.iv_loading).isShown());
    }

    // ~~~ helpers

    private static View row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list is scrolled there first and then polled until the holder exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // The cast throws if the id is not a TextView, and a missing id gives a
        // NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and lets it come to rest (what asks for the next page). */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        // scrollToPosition jumps without a drag or fling, so no change to the idle state reaches
        // the list's scroll listeners; the idle state is sent here by hand.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** What the user's pull on the list does. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reflection on the private mListener calls onRefresh directly, with no gesture and no
        // spinner animation; a NoSuchFieldException here means the support library no longer has
        // that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
