/*
 * Shared setup for the Home tests. It places a GPS fix, grants location, launches Home the way
 * Splash hands over to it, and records every built controller so @After can tear it down. It also
 * reads AMap's private markers, polylines, icon resource ids and marker-click listener by
 * reflection. The permission and fix are read by Home as it starts, so they must be set before
 * launchHome. homeWithStations does these steps in that order and keeps the controller for tests
 * that pause, resume or send new intents.
 */
package com.dratavex.chargingpile.app.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.dratavex.chargingpile.AppTest;
import com.dratavex.chargingpile.app.welcome.SplashActivity;
import com.dratavex.lib_utils.SpUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home as the launcher reaches it (Splash after the guide was seen), with the phone placed among the
 * stand-in's stations; helpers to read the AMap stand-in's markers and lines.
 */
public abstract class HomeTest extends AppTest {

    /** where the phone is: the centre of piles.json's stations */
    static final double LAT = 22.5431, LNG = 114.0579;

    /** activities built here, destroyed after the test (they subscribe to the bus) */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @After
    public void destroyAll() {
        // Destroys in reverse build order, so activities started from others go first. A
        // RuntimeException from a controller that is already gone does not stop the rest from
        // being torn down.
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /** The phone's last known GPS fix (what the location stand-ins report). */
    static void placePhone(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Sets the fix as the GPS provider's last known location in the shadow LocationManager.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Splash (guide already seen) hands over to Home: Home is built from the intent Splash sent. */
    protected ActivityController<HomeActivity> launchHome() {
        // With the guide marked as seen, Splash starts Home instead of the guide.
        SpUtils.getInstance().put("is_open_guide", false);
        ActivityController<SplashActivity> splash = build(SplashActivity.class, null);
        // Advances the main looper by 1.6 s so that Splash's delayed hand-over runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Any start made for a result is taken off the queue and discarded.
        shadowOf(splash.get()).getNextStartedActivityForResult();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is built from Splash's own intent, so it receives the same extras as in a real
        // launch.
        return build(HomeActivity.class, next);
    }

    /** the Home that homeWithStations launched */
    protected ActivityController<HomeActivity> homeController;

    /** Home launched with the location permission granted, once its stations are on the map. */
    protected HomeActivity homeWithStations() throws Exception {
        grantLocation();
        placePhone(LAT, LNG);
        homeController = launchHome();
        final HomeActivity home = homeController.get();
        // Waits only for the first marker, not for all stations. Tests that need the full count
        // wait for it themselves.
        waitFor(() -> markers(home).size() > 0);
        return home;
    }

    protected <T extends android.app.Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // setup() runs the lifecycle through resume. The controller is recorded so destroyAll can
        // close it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c;
    }

    /** The activity `from` started last, checked, built and resumed. */
    protected <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return build(expected, intent);
    }

    static AMap map(HomeActivity home) {
        return home.mapView.getMap();
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(HomeActivity home) throws Exception {
        Method m = AMap.class.getDeclaredMethod("markers");
        m.setAccessible(true);
        // Copies the list, so the result stays fixed even when Home later rebuilds the markers.
        // Checks such as !contains(before) rely on this.
        return new ArrayList<>((List<Marker>) m.invoke(map(home)));
    }

    @SuppressWarnings("unchecked")
    static List<Polyline> lines(HomeActivity home) throws Exception {
        Method m = AMap.class.getDeclaredMethod("polylines");
        m.setAccessible(true);
        return new ArrayList<>((List<Polyline>) m.invoke(map(home)));
    }

    /** The drawable resource of a marker's icon (0 without one). */
    static int icon(Marker marker) throws Exception {
        BitmapDescriptor d = marker.getIcon();
        if (d == null) return 0;
        // Reads the private resourceId that the icon was created from.
        Field f = BitmapDescriptor.class.getDeclaredField("resourceId");
        f.setAccessible(true);
        return f.getInt(d);
    }

    static Marker markerAt(HomeActivity home, String lat, String lng) throws Exception {
        LatLng at = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        for (Marker m : markers(home)) {
            // Exact double equality. It holds only when the given strings parse to exactly the
            // coordinates the marker was placed at.
            if (m.getPosition().latitude == at.latitude && m.getPosition().longitude == at.longitude) return m;
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    /** A tap on a marker, as the map reports it to Home's marker-click listener. */
    static void tapMarker(HomeActivity home, Marker marker) throws Exception {
        // Invokes the listener stored in AMap directly and ignores its boolean return.
        Field f = AMap.class.getDeclaredField("onMarkerClickListener");
        f.setAccessible(true);
        ((AMap.OnMarkerClickListener) f.get(map(home))).onMarkerClick(marker);
    }
}
