/*
 * Times the splash screen's hand-over by advancing the main looper's clock. On a first run nothing
 * has started at 1400 ms, the guide has started by 1600 ms, and the splash is then finishing. Once
 * is_open_guide is false, the same delay leads to Home instead.
 */
package com.dratavex.chargingpile.app.welcome;

import android.content.Intent;

import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.lib_utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Advances the main looper by millis after setup and returns the intent the splash started, or
     * null if it has started none yet.
     */
    private Intent launchAndWait(long millis) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstRunHandsOverToGuideAfterOneAndAHalfSeconds() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        // At 1400 ms the delayed hand-over has not run yet.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void afterTheGuideItHandsOverToHome() {
        // Written before launch; with this flag false the hand-over goes to Home instead of the
        // guide.
        SpUtils.getInstance().put("is_open_guide", false);
        Intent next = launchAndWait(1600);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
