/*
 * Shared setup and steps for the login screen tests. Before each test it clears any push login,
 * grants location and sets a GPS fix. It also routes RxJava's computation scheduler to a
 * TestScheduler, so the click throttles follow a clock that only tap moves. Every screen goes
 * through build, which records its controller so destroyAll can tear them down in reverse order.
 * openLogin builds Home and catches the Login start it fires; openBindPhone goes on from there
 * with a faked WeChat reply. Login's result reaches Home only through returnToHome.
 */
package com.dratavex.chargingpile.app.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratavex.chargingpile.AppTest;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.utils.jpush.JPushManager;
import com.dratavex.chargingpile.widget.CommonCountdownButton;
import com.dratavex.chargingpile.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screens as the launcher reaches them: Home, not signed in, with the phone among the stand-in's
 * stations; its scan button opens Login for a result. Steps shared by the login tests.
 */
public abstract class LoginTest extends AppTest {

    /** the screens' click throttles (one tap a second) run on this clock, moved on a second before each tap */
    private final TestScheduler clock = new TestScheduler();
    /** activities built here, destroyed after the test (the login presenter subscribes to the bus) */
    private final List<ActivityController<?>> built = new ArrayList<>();

    /**
     * Set by openLogin; messageMenu and returnToHome read it, so they work only after openLogin.
     */
    protected ActivityController<HomeActivity> home;
    /** how Home started Login */
    protected ShadowActivity.IntentForResult loginRequest;

    @Before
    public void notSignedIn() {
        // Every lookup of the computation scheduler now gets the test clock, which stands still
        // unless advanced, so a throttle window never ends by itself.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // Clears any alias left by an earlier test, since tests assert that the alias is null
        // after a failed login.
        JPushManager.getInstance().onLogout();
        // The permissions and the last-known GPS fix below give a location read on Home this point
        // instead of none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void destroyAll() {
        // Passing null restores the default scheduler for any later test that does not use this
        // class.
        RxJavaHooks.setOnComputationScheduler(null);
        // the newcomer dialog shows once a process; a signed-in reload of Home here used it up
        HomeActivity.actionDialogEnabled = true;
        // Walking backwards destroys the newest screen first, for example Login before the Home
        // that started it, each one going through pause, stop and destroy.
        for (int i = built.size() - 1; i >= 0; i--) {
            built.get(i).pause().stop().destroy();
        }
    }

    protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; it is recorded at once, so
        // destroyAll reaches it even if the test fails later.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c;
    }

    /** Home without a uid, its stations loaded; its scan button opens Login for a result. */
    protected LoginActivity openLogin() throws Exception {
        home = build(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // "我的消息" is the title before any signed-in reload; waiting for it also makes sure the menu
        // exists before the scan click.
        waitFor(() -> "我的消息".equals(messageMenu()));
        home.get().findViewById(R.id.textView_scan_charging).performClick();
        // This takes the start off the for-result queue only; the same start also sits in the
        // plain start queue, which the next line empties, so a test's later getNextStartedActivity
        // does not see it again.
        loginRequest = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), loginRequest.intent.getComponent().getClassName());
        // the same start, in the list of plain starts
        assertEquals(loginRequest.intent, shadowOf(home.get()).getNextStartedActivity());
        return build(LoginActivity.class, loginRequest.intent).get();
    }

    /** Home's message entry in its toolbar: "新消息" once a signed-in user's list has unread messages. */
    protected String messageMenu() {
        MenuItem item = ((Toolbar) home.get().findViewById(R.id.toolbar)).getMenu().findItem(2);
        // Gives null while the menu has no item 2, for example before it is inflated.
        return item == null ? null : item.getTitle().toString();
    }

    /** Login's result, handed back to Home as the system does when Login finishes. */
    protected void returnToHome(Activity login) {
        ShadowActivity shadow = shadowOf(login);
        // The original request intent lets the shadow find the request code Home used, and Home's
        // result handler gets Login's own result code and intent.
        shadowOf(home.get()).receiveResult(loginRequest.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** No dialog (the loading spinners) is left on screen. */
    protected static boolean noDialogShowing() {
        // getShownDialogs also lists dialogs that were shown earlier and since dismissed, so each
        // one is checked with isShowing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) return false;
        }
        return true;
    }

    protected void tap(View view) {
        // One second per tap is enough to get past a one-second throttle window; without it, a
        // second tap in the same test would be dropped.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        view.performClick();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static Button codeButton(Activity screen) {
        // The Button sits inside the CommonCountdownButton; the enabled state and the label are
        // read from it.
        return ((CommonCountdownButton) screen.findViewById(R.id.bt_get_verification_code)).getButton();
    }

    /** Taps the code button and waits for the server's answer to start the countdown. */
    protected void askForCode(Activity screen) throws Exception {
        tap(codeButton(screen));
        // The label ends in " s" only while counting, so this waits until the server has answered
        // and the countdown has started.
        waitFor(() -> codeButton(screen).getText().toString().endsWith(" s"));
    }

    /**
     * What WeChat sends back to the app's WXEntryActivity after an auth request: the response's bundle plus
     * the message envelope the SDK's handleIntent checks (WeChat's token, package, sdk version, content and
     * its checksum, computed with the SDK's own function).
     */
    protected static Intent fromWechat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // content names the app's own wx_app_id from its resources.
        String content = "weixin://sendresp?appid=" + RuntimeEnvironment.getApplication().getString(R.string.wx_app_id);
        int sdkVersion = 0x26060000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed from the same content, sdkVersion and package that go into the
        // extras; changing any one of them without recomputing it breaks the match the envelope
        // depends on.
        intent.putExtra("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }

    /** WeChat answers: WXEntryActivity receives it and closes. */
    protected void wechatAnswers(int errCode, String code) {
        // The entry screen handles the intent during setup and must already be finishing when
        // setup returns.
        WXEntryActivity entry = build(WXEntryActivity.class, fromWechat(errCode, code)).get();
        assertTrue(entry.isFinishing());
    }

    /** Login with a number typed, then WeChat answers for an account bound to no phone: the bind screen. */
    protected BindPhoneActivity openBindPhone(String phone, String wechatCode) throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, phone);
        wechatAnswers(BaseResp.ErrCode.ERR_OK, wechatCode);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        return build(BindPhoneActivity.class, bind).get();
    }

    /** A user the stand-in already knows with the WeChat account bound (what binding a phone leaves). */
    protected String boundUser(String phone, String unionid) {
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        // A code has to be requested first; lastCodeSentTo then reads it back for the same phone.
        server.call("sendVerifyCode", p);
        p.put("code", server.lastCodeSentTo(phone));
        p.put("openId", unionid);
        // loginAlternate with phone, code and openId returns the new user's uid from data.uid.
        return server.call("loginAlternate", p).getAsJsonObject().getAsJsonObject("data").get("uid").getAsString();
    }
}
