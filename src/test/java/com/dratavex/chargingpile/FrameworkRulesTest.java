/*
 * Checks two rules from the app's framework. Each RequestParams signs only its own parameters plus
 * its timestamp. MyOrientationListener reports a heading once it has moved more than a degree from
 * the last reported one.
 */
package com.dratavex.chargingpile;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dratavex.chargingpile.base.RequestParams;
import com.dratavex.chargingpile.utils.SignUtils;
import com.dratavex.chargingpile.utils.location.MyOrientationListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rules that every request and the home map rest on: request signing, and the phone's heading. */
public class FrameworkRulesTest extends AppTest {

    @Test
    public void eachRequestIsSignedOnItsOwnParametersEvenWithAnotherOneBuilt() {
        // Three requests are built before any is read, so a shared parameter map would leak uid,
        // type or phone into the other tokens.
        RequestParams first = RequestParams.create();
        first.putParam("uid", "1001");
        RequestParams form = RequestParams.create();
        form.putParam("type", "2");
        // This request is built and discarded only to put a third set of parameters in play.
        RequestParams.create().putParam("phone", "13800000000");

        Map<String, String> sent = first.getStringParams();
        // The expected token is the upper-cased sign of name=value pairs in name order, joined by
        // &: timestamp sorts before uid, giving "timestamp=<t>&uid=1001".
        assertEquals(SignUtils.sign("timestamp=" + sent.get("timestamp") + "&uid=1001").toUpperCase(), sent.get("token"));
        // The form path signs explicitly with signParamsSorted and is read through
        // getSortedParams; its token must cover only timestamp and type=2.
        form.signParamsSorted();
        Map<?, ?> signed = form.getSortedParams();
        assertEquals(SignUtils.sign("timestamp=" + signed.get("timestamp") + "&type=2").toUpperCase(), signed.get("token"));
    }

    @Test
    public void aSlowTurnIsReportedOnceItPassesOneDegree() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Registers an orientation sensor with the shadow manager so the listener has one to find.
        shadowOf(manager).addSensor(sensor);
        MyOrientationListener listener = new MyOrientationListener(app);
        final List<Float> headings = new ArrayList<>();
        // Each reported heading is collected in order.
        listener.setListener(headings::add);
        listener.start();

        // Steps of 0.6 degrees: each one alone is under a degree, but two together make 1.2.
        for (float heading : new float[]{90f, 90.6f, 91.2f, 91.8f}) {
            shadowOf(manager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(sensor, new float[]{heading, 0f, 0f}).build());
        }
        // Traced: 90 is reported first; 90.6 is 0.6 away and skipped; 91.2 is 1.2 from the last
        // reported 90 and reported; 91.8 is 0.6 from 91.2 and skipped. Measuring against the
        // previous event instead would report nothing after 90.
        assertEquals(Arrays.asList(90f, 91.2f), headings);
    }
}
