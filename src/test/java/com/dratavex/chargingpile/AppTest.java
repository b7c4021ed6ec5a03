/*
 * Base for the app's Robolectric tests. Before each test it nulls the static singletons of Picasso
 * and EventBus by reflection and starts a fresh StandInServer, and after each test it stops that
 * server. Subclasses get helpers that run the main looper until a condition holds, sign in and
 * store the login, read the last report the server received, and follow on to the next started
 * activity.
 */
package com.dratavex.chargingpile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dratavex.chargingpile.server.StandInServer;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.lib_utils.SpUtils;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the real Application (from the manifest) and a fresh backend stand-in for each
 * test. Robolectric keeps static state between tests in one JVM, so the process-wide singletons that the
 * app sets once per process (Picasso's, the event bus) are cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is started and stopped around each test, so sign-ins and uploads from one test
     * never reach another.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // These are cleared before the server starts; the field names must match the libraries'
        // private fields, or getDeclaredField throws and every test fails in setup.
        clearStatic(Picasso.class, "singleton");
        clearStatic(EventBus.class, "instance");
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Passing null as the target object is how Field.set writes a static field.
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on RxJava's io threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // A ten-second wall-clock deadline; a condition that throws ends the wait with its own
        // exception.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs whatever background threads have posted to the main thread, so the
            // check sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // The short sleep gives background threads time to post more work.
            Thread.sleep(20);
        }
    }

    /** Signs a phone in on the stand-in with the code it sent, and stores the login as the app does. */
    protected String signIn(String phone) throws Exception {
        String uid = server.signIn(phone);
        // Both values go through SpUtils, so the app under test reads them from the same
        // preferences file.
        SpUtils.getInstance().put("uid", uid);
        SpUtils.getInstance().put("tel", phone);
        return uid;
    }

    /** The last report (text and photos) that reached the stand-in. */
    protected Map<String, String> lastUpload() {
        synchronized (server) {
            // Reads the size and the last entry under the server's monitor; returns null when
            // nothing has been uploaded.
            return server.uploads.isEmpty() ? null : server.uploads.get(server.uploads.size() - 1);
        }
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Activities started through the application context are recorded on the application's
        // shadow, not on the activity's.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        // A wrong target fails here with both class names, rather than with a cast error later.
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        // setup drives the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
