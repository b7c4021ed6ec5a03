/*
 * Follows a first run from the splash screen into the guide. After the splash delay it checks the
 * guide's three pages and that the page indicator tracks the pager, read from its private count
 * and selection fields. It then checks that the button stores is_open_guide as false, starts Home
 * and finishes the guide.
 */
package com.dratavex.chargingpile.app.welcome;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dratavex.chargingpile.AppTest;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.lib_utils.SpUtils;
import com.rd.pageindicatorview.view.PageIndicatorView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTest {

    @Test
    public void firstRunGuideHasThreePagesAndItsButtonRemembersItAndOpensHome() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 1600 ms is past the splash hand-over, which SplashActivityTest places after 1400 ms and
        // by 1600 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        GuideActivity guide = follow(splash.get(), GuideActivity.class);

        ViewPager pager = guide.findViewById(R.id.viewpager_guide);
        PageIndicatorView indicator = guide.findViewById(R.id.pager_indicator_view);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, field(indicator, "count"));
        // Jumps to the last page without smooth scrolling; the indicator's selection follows to
        // index 2.
        pager.setCurrentItem(2, false);
        assertEquals(2, field(indicator, "selection"));

        guide.findViewById(R.id.bt_to_home).performClick();
        // The default of true makes this fail if the key was never written.
        assertFalse(SpUtils.getInstance().getBoolean("is_open_guide", true));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    private static int field(PageIndicatorView view, String name) throws Exception {
        // Reads the named private int field by reflection; getDeclaredField throws
        // NoSuchFieldException if the view has no such field.
        Field f = PageIndicatorView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(view);
    }
}
