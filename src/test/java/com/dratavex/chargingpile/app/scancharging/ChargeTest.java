/*
 * Base for the charge tests. phone() hooks RxJava's computation scheduler to a TestScheduler,
 * signs in a user with a balance of 10, and fakes Bluetooth LE and granted permissions. The tests
 * then drive screens made by build() through tap(), scan() and next(). Every tap moves that clock
 * one second first, so the screens' throttles let it through, and settle() runs due work after
 * each step. destroyAll() removes the hook and tears down each built activity; this cannot be
 * skipped, because those activities stay subscribed to the bus.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dratavex.chargingpile.AppTest;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the charge tests: a signed-in user with a balance, on a phone with Bluetooth LE on and
 * the scan permissions granted, starting from Home; a scanned code reaches the scan screen's own scanner listener.
 */
public abstract class ChargeTest extends AppTest {

    /**
     * Set by phone(); subclasses use it to change this user's balance on the server.
     */
    protected String uid;
    /** activities built here, destroyed after the test (they subscribe to the bus) */
    private final List<ActivityController<?>> built = new ArrayList<>();

    /** the clock of the screens' click throttles (one tap a second), moved on one second before each tap */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void phone() throws Exception {
        // Every computation scheduler RxJava hands out becomes the test clock, so throttles see
        // only the time that tap() advances. The hook must be in place before any screen
        // subscribes.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        uid = signIn("13800000001");
        server.setBalance(uid, 10);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void destroyAll() {
        // The hook is global to RxJava, so it is cleared here; otherwise later tests would keep
        // running on this clock.
        RxJavaHooks.setOnComputationScheduler(null);
        for (ActivityController<?> c : built) {
            // A test may already have destroyed its activity, in which case the lifecycle move
            // throws and is skipped.
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the test
            }
        }
    }

    protected <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and
        // subscriptions exist before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /** The activity that `from` started last, built and resumed. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // Peeking waits without consuming the intent. Taking it afterwards removes it, so a later
        // next() cannot pick up the same start twice.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A start of the wrong screen fails at once and names both classes, rather than building
        // the wrong activity.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return build(expected, intent);
    }

    protected HomeActivity home() {
        return build(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Home's scan button. */
    protected ScanChargingActivity openScan(HomeActivity home) throws Exception {
        click(home, R.id.textView_scan_charging);
        return next(home, ScanChargingActivity.class);
    }

    /** A scan of a QR code with the text, as the scanner reports it to the scan screen's own listener. */
    protected static void scan(Activity scanScreen, String text) {
        // The scanner view's private field "listener" holds the screen's own callback; calling it
        // bypasses the camera. The field name must match the library's.
        OnScannerCompletionListener listener = ReflectionHelpers.getField(
                scanScreen.findViewById(R.id.scanner_view), "listener");
        Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
        // ResultParser supplies the parsed form the listener also receives; no captured image is
        // passed.
        listener.onScannerCompletion(result, ResultParser.parseResult(result), null);
        settle();
    }

    protected static String link(String pile, String socket) {
        return "http://app.charging.example?no=" + pile + (socket == null ? "" : "&port=" + socket);
    }

    /** From Home: scan a pile's code and get its choose-and-pay screen. */
    protected SelectDurationActivity choose(String pile, String socket) throws Exception {
        ScanChargingActivity scan = openScan(home());
        scan(scan, link(pile, socket));
        return next(scan, SelectDurationActivity.class);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The shown dialog's title and message (CommonDialog). */
    protected static String dialogText() {
        Dialog d = dialog();
        // Returns null when no dialog has been shown or the latest one has been dismissed, which
        // lets tests assert that a dialog closed.
        if (d == null || !d.isShowing()) return null;
        // Title and message are joined by a bar, e.g. "提示|确定要停止充电吗？".
        return text(d.findViewById(R.id.tv_title)) + "|" + text(d.findViewById(R.id.tv_message));
    }

    protected void dialogButton(boolean right) {
        // Acts on the latest dialog, so a dialog must have been shown before this is called.
        tap(dialog().findViewById(right ? R.id.bt_right : R.id.bt_left));
    }

    protected static String text(View v) {
        // A missing view gives null instead of failing.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected void tap(View v) {
        // Advancing first puts each tap a full second after the previous one, past the
        // one-tap-a-second window.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        v.performClick();
        settle();
    }

    /** Runs what the main looper has due, and the replies that have arrived. */
    protected static void settle() {
        try {
            // An always-true condition means waitFor only does its draining. Its checked exception
            // is wrapped, so static callers need no throws clause.
            waitFor(() -> true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
