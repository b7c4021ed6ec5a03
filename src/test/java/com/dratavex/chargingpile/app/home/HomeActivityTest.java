package com.dratavex.chargingpile.app.home;

import android.Manifest;
import android.content.Intent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.utils.permissions.PermissionsApplyActivity;
import com.dratavex.lib_utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends HomeTest {

    @Test
    public void opensAsksForLocationThenCentresOnTheUserAndShowsTheStationsAround() throws Exception {
        placePhone(LAT, LNG);
        final HomeActivity home = launchHome().get();

        // no location permission yet: asked through the permission screen
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PermissionsApplyActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(0, markers(home).size());
        grantLocation();
        shadowOf(home).receiveResult(ask.intent, 0x222, null);

        waitFor(() -> markers(home).size() == 4);
        CameraPosition camera = map(home).getCameraPosition();
        assertEquals(LAT, camera.target.latitude, 1e-9);
        assertEquals(LNG, camera.target.longitude, 1e-9);
        assertEquals(15f, camera.zoom, 0f);
        assertEquals(R.mipmap.ic_home_charging_slow_online, icon(markerAt(home, "22.5440", "114.0590")));
        assertEquals(R.mipmap.ic_home_charging_fast_online, icon(markerAt(home, "22.5418", "114.0561")));
        assertEquals(R.mipmap.ic_home_charging_slow_online, icon(markerAt(home, "22.5452", "114.0548")));
        assertEquals(R.mipmap.ic_home_charging_slow_offonline, icon(markerAt(home, "22.5409", "114.0602")));
        // the server's clock agrees with the phone's
        waitFor(() -> SpUtils.getInstance().getLong("calibrationtime") != 0);
        assertTrue(Math.abs(SpUtils.getInstance().getLong("calibrationtime")) <= 1);
    }
}
