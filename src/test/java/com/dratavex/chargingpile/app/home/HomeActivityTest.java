/*
 * Robolectric tests that drive HomeActivity through the launch, location and map helpers of
 * HomeTest against a local server. Each test launches Home from Splash, waits for the station
 * markers, and then acts on the screen: it clicks views and menu items, taps markers, posts
 * ChargingEvents on the bus, or feeds activity results back. It then checks panel visibility,
 * camera position, marker icons and the intents that were started. Two pieces of static state
 * could leak into the next test: the newcomer-dialog flag and the held upgrade offer. The @Before
 * and @After methods reset both. Tests that need a signed-in user call signIn before
 * homeWithStations, so the first station load is already made for that user.
 */
package com.dratavex.chargingpile.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceChargingActivity;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceOtherActivity;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceQrcodeActivity;
import com.dratavex.chargingpile.app.customerservice.CustomerServiceUnlinkActivity;
import com.dratavex.chargingpile.app.home.entity.NaviLngLonEntity;
import com.dratavex.chargingpile.app.home.entity.ShareEntity;
import com.dratavex.chargingpile.app.login.LoginActivity;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity;
import com.dratavex.chargingpile.app.usercenter.UserCenterActivity;
import com.dratavex.chargingpile.app.usercenter.WebViewActivity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.ChargingEvent;
import com.dratavex.chargingpile.utils.permissions.PermissionsApplyActivity;
import com.dratavex.chargingpile.widget.dialog.HomeActionDialog;
import com.dratavex.lib_utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends HomeTest {

    /**
     * Coordinates of the fast station. They are kept as strings so markerAt parses them exactly as
     * written and can match the marker's position with exact equality.
     */
    private static final String FAST_LAT = "22.5418", FAST_LNG = "114.0561";

    @Before
    public void newcomerDialogNotShownYet() {
        // A static flag on HomeActivity that noNewcomerDialog clears, so it is set again before
        // every test.
        HomeActivity.actionDialogEnabled = true;
    }

    @After
    public void noUpgradeOffered() {
        // UpgradeOffer keeps an offer statically. Withdrawing it stops one test's offer from
        // appearing when a later test's Home resumes.
        UpgradeOffer.withdraw();
    }

    @Test
    public void opensAsksForLocationThenCentresOnTheUserAndShowsTheStationsAround() throws Exception {
        placePhone(LAT, LNG);
        // The server's clock runs 600 s behind the phone's, which is the offset the calibration
        // assertion below expects.
        server.setClockBehind(600);
        // No location permission is granted yet, so the launch ends with Home asking for it
        // instead of loading stations.
        final HomeActivity home = launchHome().get();

        // no location permission yet: asked through the permission screen
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PermissionsApplyActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(0, markers(home).size());
        grantLocation();
        // The result is fed back only after the grant, so Home re-checks the permission and starts
        // locating. Until then no marker exists.
        shadowOf(home).receiveResult(ask.intent, 0x222, null);

        // The server's four stations. waitFor polls because the station load completes
        // asynchronously.
        waitFor(() -> markers(home).size() == 4);
        CameraPosition camera = map(home).getCameraPosition();
        assertEquals(LAT, camera.target.latitude, 1e-9);
        assertEquals(LNG, camera.target.longitude, 1e-9);
        // Zoom 15 around the phone's fix is the centred view, and assertUserCentred checks the
        // same three values.
        assertEquals(15f, camera.zoom, 0f);
        // the map shows the user's dot and the app's own style, copied out of the assets
        assertEquals(true, mapField(home, "myLocationEnabled"));
        assertEquals(true, mapField(home, "mapCustomEnable"));
        // The style file is expected in the app's files directory, and AMap's private
        // customMapStylePath must point at it. mapField reads these fields by reflection.
        java.io.File style = new java.io.File(home.getFilesDir(), "mystyle_sdk_1507517914_0100.data");
        assertTrue(style.exists());
        assertEquals(style.getAbsolutePath(), mapField(home, "customMapStylePath"));
        // The icon depends on the station's kind (slow or fast) and on whether it is online. The
        // station at 22.5409,114.0602 shows the offline slow icon.
        assertEquals(R.mipmap.ic_home_charging_slow_online, icon(markerAt(home, "22.5440", "114.0590")));
        assertEquals(R.mipmap.ic_home_charging_fast_online, icon(markerAt(home, FAST_LAT, FAST_LNG)));
        assertEquals(R.mipmap.ic_home_charging_slow_online, icon(markerAt(home, "22.5452", "114.0548")));
        assertEquals(R.mipmap.ic_home_charging_slow_offonline, icon(markerAt(home, "22.5409", "114.0602")));
        // the phone's clock is 600 s ahead of the server's: that is what every request subtracts
        long calibration = SpUtils.getInstance().getLong("calibrationtime");
        // The window of one second either side allows for the time the sync request takes.
        assertTrue(String.valueOf(calibration), calibration >= 599 && calibration <= 601);
    }

    @Test
    public void aTappedStationShowsItsPanelAndTheRideRouteClosingRestoresTheMap() throws Exception {
        final HomeActivity home = homeWithStations();
        Marker fast = markerAt(home, FAST_LAT, FAST_LNG);

        // Calls Home's marker-click listener directly, just as the map would report a tap.
        tapMarker(home, fast);
        // A single polyline appears once the ride route to the tapped station has been computed.
        waitFor(() -> lines(home).size() == 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_home_device_panel).getVisibility());
        assertEquals("海岸城快充站", text(home, R.id.tv_home_device_name));
        assertEquals("海岸城东门", text(home, R.id.tv_home_device_address));
        assertEquals("空闲插座：2", text(home, R.id.tv_home_device_free_port));
        // The selected marker switches to the pressed variant of its icon.
        assertEquals(R.mipmap.ic_home_charging_fast_online_pressed, icon(fast));
        List<LatLng> route = lines(home).get(0).getPoints();
        assertEquals(LAT, route.get(0).latitude, 1e-9);
        assertEquals(LNG, route.get(0).longitude, 1e-9);
        // The route runs from the phone's fix (first point) to the station (last point).
        assertEquals(22.5418, route.get(route.size() - 1).latitude, 1e-9);
        assertEquals(114.0561, route.get(route.size() - 1).longitude, 1e-9);
        // the camera frames the route
        CameraPosition framed = map(home).getCameraPosition();
        // Framing the route puts the camera target at the midpoint of the two ends. For example,
        // the latitude is (22.5431 + 22.5418) / 2 = 22.54245. The looser 1e-6 tolerance allows for
        // the bounds calculation.
        assertEquals((LAT + 22.5418) / 2, framed.target.latitude, 1e-6);
        assertEquals((LNG + 114.0561) / 2, framed.target.longitude, 1e-6);

        // Closing the panel undoes everything the tap did: the panel is hidden, the route is
        // removed, the icon is unpressed and the camera is back on the user.
        home.findViewById(R.id.bt_home_device_close).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_device_panel).getVisibility());
        assertEquals(0, lines(home).size());
        assertEquals(R.mipmap.ic_home_charging_fast_online, icon(fast));
        assertUserCentred(home);

        // the reload button loads the stations again and brings the camera back to the user
        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.6, 114.2), 12f));
        home.findViewById(R.id.imageView_home_reload).performClick();
        // Centring happens synchronously, but the markers are rebuilt asynchronously. The test
        // therefore waits for a new set of four that no longer contains the old marker object.
        assertUserCentred(home);
        waitFor(() -> markers(home).size() == 4 && !markers(home).contains(fast));
        // so does the relocate button
        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.6, 114.2), 12f));
        home.findViewById(R.id.imageView_home_relocation).performClick();
        // The relocate button only has its centring checked; no marker reload is awaited.
        assertUserCentred(home);
    }

    @Test
    public void signedOutNavigationUserCentreAndScanOpenLoginWhoseResultReloadsTheStations() throws Exception {
        final HomeActivity home = homeWithStations();
        tapMarker(home, markerAt(home, FAST_LAT, FAST_LNG));
        // While signed out, navigation starts LoginActivity for a result instead of the route
        // screen.
        home.findViewById(R.id.bt_home_navigation).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // Toolbar menu item 1 opens the user centre; item 2 is the messages entry that
        // messageMenuTitle reads.
        shadowOf(home).clickMenuItem(1);
        login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        home.findViewById(R.id.textView_scan_charging).performClick();
        login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // Login signs in and answers is_refresh: Home loads again, now for the user (new markers)
        final Marker before = markers(home).get(0);
        signIn("13800000011");
        // The result code is RESULT_CANCELED, so the is_refresh extra alone triggers the reload.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("is_refresh", true));
        waitFor(() -> markers(home).size() == 4 && !markers(home).contains(before));

        // so does a screen that brings Home back with is_refresh (bind phone, end of a charge)
        final Marker reloaded = markers(home).get(0);
        // Delivers the intent to the existing Home through onNewIntent rather than starting a new
        // one.
        homeController.newIntent(new Intent(home, HomeActivity.class).putExtra("is_refresh", true));
        waitFor(() -> markers(home).size() == 4 && !markers(home).contains(reloaded));
    }

    @Test
    public void signedInNavigationRidesFromTheUserToTheTappedStation() throws Exception {
        // Signed in before the launch, so navigation goes straight to the route screen.
        signIn("13800000012");
        final HomeActivity home = homeWithStations();
        tapMarker(home, markerAt(home, FAST_LAT, FAST_LNG));
        home.findViewById(R.id.bt_home_navigation).performClick();

        Intent intent = shadowOf(home).peekNextStartedActivity();
        // The navi extra carries the phone's fix as the start and the tapped station as the end.
        NaviLngLonEntity navi = intent.getParcelableExtra("navi");
        assertEquals(LAT, navi.getStartLat(), 1e-9);
        assertEquals(LNG, navi.getStartLng(), 1e-9);
        assertEquals(22.5418, navi.getEndLat(), 1e-9);
        assertEquals(114.0561, navi.getEndLng(), 1e-9);
        // next builds and resumes the started RideRouteCalculateActivity. Its AMapNavi is then
        // polled until it is set to GPS navigation.
        final RideRouteCalculateActivity ride = next(home, RideRouteCalculateActivity.class).get();
        waitFor(() -> naviType(ride) == NaviType.GPS);
    }

    @Test
    public void signedInScanPassesThePermissionGpsAndBluetoothChecksThenOpensTheScanner() throws Exception {
        signIn("13800000013");
        final HomeActivity home = homeWithStations();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Location services and Bluetooth are both turned off, so the scan has to pass every check
        // in turn: camera permission, then location services, then Bluetooth.
        shadowOf(locations).setLocationEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        home.findViewById(R.id.textView_scan_charging).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PermissionsApplyActivity.class.getName(), ask.intent.getComponent().getClassName());
        // Only the camera permission is granted before the permission screen's result is fed back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(home).receiveResult(ask.intent, 0x222, null);

        // location services are off: the dialog's setting button opens the location settings
        clickDialogButton(Dialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(settings);
        shadowOf(locations).setLocationEnabled(true);
        // The result comes back as RESULT_CANCELED, yet the flow goes on to the Bluetooth check.
        // Home therefore relies on the location state it reads again, not on the result code.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);

        // Bluetooth is off: the dialog's open button asks the system to enable it
        clickDialogButton(Dialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult bluetooth = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, bluetooth.intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(home).receiveResult(bluetooth.intent, Activity.RESULT_OK, null);

        // Fails unless the scanner is the activity Home started last.
        next(home, ScanChargingActivity.class);
    }

    @Test
    public void anOngoingChargeShowsItsPanelThatOpensTheOrderAndAStoppedChargeHidesIt() throws Exception {
        String uid = signIn("13800000014");
        // The balance pays for the order placed on the next line.
        server.setBalance(uid, 10);
        // Pays for 30 minutes on socket 1 of device 10002 before Home launches, so Home finds the
        // ongoing charge on its first load.
        JsonObject order = server.call("payBalanceOrder", params("uid", uid, "dno", "10002", "port", "1",
                "time", "30")).getAsJsonObject().getAsJsonObject("data");
        final HomeActivity home = homeWithStations();
        final View panel = home.findViewById(R.id.ll_home_charging_panel);

        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("海岸城快充站", text(home, R.id.tv_home_charging_device));
        // Waits until the countdown has been filled in. The reading is 00:30 or 00:29, depending
        // on how many seconds have passed since payment.
        waitFor(() -> !"0".equals(text(home, R.id.tv_countdown_minute_one)));
        String left = text(home, R.id.tv_countdown_hour_one) + text(home, R.id.tv_countdown_hour_two) + ":"
                + text(home, R.id.tv_countdown_minute_one) + text(home, R.id.tv_countdown_minute_two);
        assertTrue(left, left.equals("00:29") || left.equals("00:30"));

        panel.performClick();
        ShadowActivity.IntentForResult details = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChargingDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(order.get("order_no").getAsString(), details.intent.getStringExtra("order_no"));
        // The extra key is "form_type" and its value is "from_type_home", both exactly as Home
        // sends them.
        assertEquals("from_type_home", details.intent.getStringExtra("form_type"));

        // the charging screens announce the stop on the bus
        server.call("stopCharging", params("uid", uid, "oid", order.get("order_id").getAsString()));
        ChargingEvent stopped = new ChargingEvent(0);
        stopped.setStopped(true);
        EventBus.getInstance().post(stopped);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aNewcomerIsOfferedTheActivityOnceAndTheAdButtonOpensTheAdvertisedPage() throws Exception {
        signIn("13800000015");
        final HomeActivity home = homeWithStations();
        // A signed-in user is offered the newcomer dialog after the load, once per Home.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeActionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the ad image dismisses the dialog and opens the advertised page in
        // WebViewActivity.
        dialog.findViewById(R.id.image_home_action).performClick();
        assertFalse(dialog.isShowing());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/html/newcomer", page.getStringExtra("url"));

        // reloading does not offer it again
        final Marker before = markers(home).get(0);
        home.findViewById(R.id.imageView_home_reload).performClick();
        waitFor(() -> !markers(home).contains(before));
        // assertSame proves that no new dialog was created during the reload.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The share button opens the invite page with the share switch on and a ShareEntity under
        // DATA_KEY.
        home.findViewById(R.id.imageView_home_share).performClick();
        page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.example/html/invite", page.getStringExtra("url"));
        assertEquals("邀请好友", page.getStringExtra("title"));
        assertTrue(page.getBooleanExtra("is_show_share", false));
        ShareEntity share = (ShareEntity) page.getSerializableExtra("DATA_KEY");
        assertEquals("邀请好友一起充电", share.getTitle());
        assertEquals("扫码即充", share.getContent());
        assertEquals("https://web.example/html/invite", share.getUrl());
    }

    @Test
    public void customerServiceSheetAndToolbarOpenTheirScreensAndMessagesAreMarkedRead() throws Exception {
        signIn("13800000016");
        // Keeps the newcomer dialog away, so getLatestDialog returns the customer-service sheet.
        noNewcomerDialog();
        final HomeActivity home = homeWithStations();
        Class<?>[] screens = {CustomerServiceQrcodeActivity.class, CustomerServiceUnlinkActivity.class,
                CustomerServiceChargingActivity.class, CustomerServiceOtherActivity.class};
        int[] buttons = {R.id.textView_button1, R.id.textView_button2, R.id.textView_button3, R.id.textView_button4};
        // Button i of the sheet opens screens[i]. The sheet is opened again on each pass because
        // every click dismisses it.
        for (int i = 0; i < 4; i++) {
            home.findViewById(R.id.imageView_home_customer_service).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(buttons[i]).performClick();
            assertFalse(sheet.isShowing());
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(home).clickMenuItem(1);
        assertEquals(UserCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // While unread messages exist, menu item 2 reads "新消息". After the message screen is
        // opened, it reads "我的消息" again.
        waitFor(() -> "新消息".equals(messageMenuTitle(home)));
        shadowOf(home).clickMenuItem(2);
        assertEquals(MyMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> "我的消息".equals(messageMenuTitle(home)));
        // the server holds them read: the next load reports nothing unread
        final Marker before = markers(home).get(0);
        // Reloads to show that the messages are now read on the server and not only in the menu.
        home.findViewById(R.id.imageView_home_reload).performClick();
        waitFor(() -> !markers(home).contains(before));
        assertEquals("我的消息", messageMenuTitle(home));
    }

    @Test
    public void anUpgradeOfferedByBuglyShowsOnReturnOrAtOnceAndAForcedOneOnEveryReturn() throws Exception {
        final HomeActivity home = homeWithStations();
        // Pausing first makes Home hold the offer instead of showing it.
        homeController.pause();
        // The offer carries 1 as its last argument here, which is the suggested case. The later
        // offer with 2 is the forced case.
        com.tencent.bugly.beta.Beta.upgradeListener.onUpgrade(0, UpgradeOffer.offer("2.0.0", "修复若干问题", 1), false, false);
        // Runs any posted work, proving that nothing shows while Home is paused.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // On resume, Home shows the held offer.
        homeController.resume();
        Dialog suggested = ShadowDialog.getLatestDialog();
        assertTrue(suggested.isShowing());
        assertEquals("修复若干问题", ((TextView) suggested.findViewById(android.R.id.message)).getText().toString());
        suggested.dismiss();

        // While Home is resumed, the offer is shown at once.
        com.tencent.bugly.beta.Beta.upgradeListener.onUpgrade(0, UpgradeOffer.offer("3.0.0", "必须更新", 2), false, false);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first != suggested && first.isShowing());
        // Back does not close the forced dialog; only dismiss does.
        first.onBackPressed();
        assertTrue("a forced upgrade cannot be cancelled", first.isShowing());
        first.dismiss();
        // After a dismissal, every pause-and-resume cycle shows a new forced dialog.
        homeController.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != first && again.isShowing());
    }

    // ~~~ rules

    @Test
    public void whileChargingATappedMarkerSelectsNothingAndNavigationHasNoDestination() throws Exception {
        String uid = signIn("13800000017");
        server.setBalance(uid, 10);
        // A 60-minute charge on device 10001 keeps the user charging for the whole test.
        server.call("payBalanceOrder", params("uid", uid, "dno", "10001", "port", "1", "time", "60"));
        final HomeActivity home = homeWithStations();
        waitFor(() -> home.findViewById(R.id.ll_home_charging_panel).getVisibility() == View.VISIBLE);
        Marker fast = markerAt(home, FAST_LAT, FAST_LNG);

        // While a charge is running, a tap selects nothing: the device panel stays hidden and the
        // icon stays unpressed.
        tapMarker(home, fast);
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_device_panel).getVisibility());
        assertEquals(R.mipmap.ic_home_charging_fast_online, icon(fast));
        // With no station selected, startNavigation has no end point. It shows a toast and starts
        // nothing.
        home.mPresenter.startNavigation();
        assertEquals("路径规划终点经纬度不合法", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aStationWithNoFreeSocketShowsTheOfflineIconOfItsKindAlsoWhenPressed() throws Exception {
        // two users take both sockets of the fast station
        for (String phone : new String[]{"13800000018", "13800000019"}) {
            String uid = server.signIn(phone);
            server.setBalance(uid, 10);
            // The last digit of the phone number chooses socket 1 or 2, so the two orders take
            // both sockets of the fast station.
            server.call("payBalanceOrder", params("uid", uid, "dno", "10002",
                    "port", phone.endsWith("8") ? "1" : "2", "time", "30"));
        }
        final HomeActivity home = homeWithStations();
        Marker fast = markerAt(home, FAST_LAT, FAST_LNG);
        // With no free socket, the station shows the offline icon of its own kind (fast).
        assertEquals(R.mipmap.ic_home_charging_fast_offonline, icon(fast));
        tapMarker(home, fast);
        assertEquals(R.mipmap.ic_home_charging_fast_offonline_pressed, icon(fast));
        Marker offline = markerAt(home, "22.5409", "114.0602");
        tapMarker(home, offline);
        assertEquals(R.mipmap.ic_home_charging_slow_offonline_pressed, icon(offline));
        // Tapping a second marker deselects the first, which returns to its unpressed offline
        // icon.
        assertEquals(R.mipmap.ic_home_charging_fast_offonline, icon(fast));
    }

    @Test
    public void aChargeAnnouncedOnTheBusShowsAndItsFinishHidesItAndReloads() throws Exception {
        String uid = signIn("13800000020");
        server.setBalance(uid, 10);
        noNewcomerDialog();
        final HomeActivity home = homeWithStations();
        final View panel = home.findViewById(R.id.ll_home_charging_panel);
        assertEquals(View.GONE, panel.getVisibility());

        // the charge screen pays and announces 30 minutes on the first station
        JsonObject order = server.call("payBalanceOrder", params("uid", uid, "dno", "10001", "port", "1",
                "time", "30")).getAsJsonObject().getAsJsonObject("data");
        // The remaining time is in milliseconds: 30 × 60 × 1000 = 1,800,000, which is 30 minutes.
        ChargingEvent started = new ChargingEvent(30 * 60 * 1000L);
        started.setType(1);
        started.setOrderNo(order.get("order_no").getAsString());
        started.setDeviceName("科技园充电站");
        EventBus.getInstance().post(started);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("科技园充电站", text(home, R.id.tv_home_charging_device));
        // The countdown for 30 minutes reads 00:30, so the first minute digit becomes "3".
        waitFor(() -> "3".equals(text(home, R.id.tv_countdown_minute_one)));
        panel.performClick();
        assertEquals(order.get("order_no").getAsString(),
                shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("order_no"));

        // the details screen ends it and announces the finish
        server.call("stopCharging", params("uid", uid, "oid", order.get("order_id").getAsString()));
        final Marker before = markers(home).get(0);
        ChargingEvent finished = new ChargingEvent(0);
        finished.setOrderNo("10001");
        finished.setFinished(true);
        EventBus.getInstance().post(finished);
        // The panel hides as soon as the finish is posted. A station reload follows, and the panel
        // stays hidden afterwards because the order has already stopped on the server.
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> !markers(home).contains(before));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void anUnreachableServerIsToldAndTheReloadButtonLoadsOnceItIsBack() throws Exception {
        // The server is down before the launch, so both startup requests fail.
        server.stop();
        grantLocation();
        placePhone(LAT, LNG);
        final HomeActivity home = launchHome().get();
        // both the time sync and the station list say the network is down; the reload icon stops turning
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(home.getString(R.string.network_interrupted), ShadowToast.getTextOfLatestToast());
        // A null animation means the reload icon's rotation was cleared when the load failed.
        assertNull(home.findViewById(R.id.imageView_home_reload).getAnimation());
        assertEquals(0, markers(home).size());

        // A fresh server replaces the shared field, so the helpers and teardown use it.
        server = com.dratavex.chargingpile.server.StandInServer.start();
        home.findViewById(R.id.imageView_home_reload).performClick();
        waitFor(() -> markers(home).size() == 4);
    }

    // ~~~ helpers

    private static void noNewcomerDialog() {
        // Must be called before homeWithStations, because the dialog is offered after the first
        // load.
        HomeActivity.actionDialogEnabled = false;
    }

    private static void assertUserCentred(HomeActivity home) {
        CameraPosition camera = map(home).getCameraPosition();
        assertEquals(LAT, camera.target.latitude, 1e-9);
        assertEquals(LNG, camera.target.longitude, 1e-9);
        assertEquals(15f, camera.zoom, 0f);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while the menu or item 2 is missing, so waitFor can poll before the toolbar is
     * ready.
     */
    private static String messageMenuTitle(HomeActivity home) {
        android.view.Menu menu = home.toolbar.getMenu();
        return menu == null || menu.findItem(2) == null ? null : menu.findItem(2).getTitle().toString();
    }

    /**
     * Expects the latest dialog to be a showing support AlertDialog. The main looper is idled
     * afterwards so the click's posted work runs before the next assertion.
     */
    private static void clickDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reads a private field of AMap by reflection, so a renamed field fails here with
     * NoSuchFieldException.
     */
    private static Object mapField(HomeActivity home, String name) throws Exception {
        Field f = com.amap.api.maps.AMap.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(map(home));
    }

    /**
     * Two reflective hops: NaviBaseActivity's mAMapNavi, and then that object's naviType int.
     */
    private static int naviType(RideRouteCalculateActivity ride) throws Exception {
        Field navi = com.renrano.lib_amap.Navi.NaviBaseActivity.class.getDeclaredField("mAMapNavi");
        navi.setAccessible(true);
        Field type = AMapNavi.class.getDeclaredField("naviType");
        type.setAccessible(true);
        return type.getInt(navi.get(ride));
    }

    /**
     * Pairs each key with the value that follows it. An odd count throws on the last key, and a
     * repeated key keeps its later value.
     */
    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) p.put(keysAndValues[i], keysAndValues[i + 1]);
        return p;
    }
}
