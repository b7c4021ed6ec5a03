/*
 * Runs the whole app once under Robolectric and reports what ends up on screen. It starts a
 * StandInServer and launches the manifest's launcher activity. It then advances the main looper in
 * one-second steps, following each newly started activity. Finally it prints the top activity's
 * class and visible texts and saves a PNG of its window. It does not extend AppTest, so it manages
 * its own server and leaves the Picasso and EventBus singletons as they are.
 */
package com.dratavex.chargingpile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.chargingpile.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=StartApp`. Starts the backend stand-in, launches the manifest's launcher
 * activity with the manifest's Application, runs the main looper a few seconds of clock (following the
 * activities that are started), prints the activity on top with its visible texts and writes
 * target/screen.png of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is stopped in the finally block even when launching, drawing or writing
        // fails.
        StandInServer server = StandInServer.start();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // The launch intent comes from the package manager, so the activity marked as launcher
            // in the manifest is the one started.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity top = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // Five rounds of one second each; an activity started after that is not followed.
            for (int i = 0; i < 5; i++) {
                // Advancing the main looper's clock by a second runs posts delayed by up to that
                // much.
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                Intent next = shadowOf(app).getNextStartedActivity();
                // Intents sent through the application are checked first, then those from the
                // current top activity; at most one activity is followed per round.
                if (next == null) next = shadowOf(top).getNextStartedActivity();
                // An intent without a component can't be turned into an activity class, so it is
                // skipped.
                if (next != null && next.getComponent() != null) {
                    top = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                }
            }
            // One more second lets the last activity run its posted work before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("On top: " + top.getClass().getName());
            StringBuilder texts = new StringBuilder();
            collectTexts(top.getWindow().getDecorView(), texts);
            System.out.println("Visible texts:" + texts);
            View root = top.getWindow().getDecorView();
            // Width and height are at least 1 because createBitmap rejects zero sizes, which a
            // window that was never laid out would give.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            // The native graphics mode set on the class makes this draw real pixels.
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) return;
        // Empty texts are left out, and each found text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so texts come out depth-first in layout order.
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
