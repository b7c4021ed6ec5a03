/*
 * Helpers shared by the customer-service form tests. They write real JPEG files into the app's
 * external storage, step a form's photo grid through the action sheet and the image picker's
 * result, and wait until photos and the success dialog appear. They also POST forms straight to
 * the server named by the app's base_url string. The photo helpers build on each other: fill calls
 * pickFromGallery, which uses cell and clickSheetRow and then waitForPhotos, so a form must
 * already be set up. The two scenarios, submitUnreadablePhoto and leaveWhileCompressing, are run
 * by subclasses and end by asserting that lastUpload() is still null.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dratavex.chargingpile.AppTest;
import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.widget.dialog.CommonDialog;
import com.dratavex.chargingpile.widget.selectimagehelper.SelectImageActivity;
import com.dratavex.lib_network.dialog.LoadProgressDialog;
import com.dratavex.lib_utils.ImageUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the customer-service tests share: a real JPEG on the device, the photo slot of a form, the
 * photo action sheet, the gallery's answer, the form's dialogs, and the last upload on the stand-in.
 */
public abstract class CsTest extends AppTest {

    /**
     * FileProvider keeps each authority's roots in a static cache, while Robolectric gives every test new
     * app folders: the cache is cleared so the camera's file is found in this test's folders.
     */
    @Before
    public void clearFileProviderRoots() throws Exception {
        // The field is looked up by its private name through reflection, so getDeclaredField
        // throws NoSuchFieldException, and every test fails in setup, if the class has no field by
        // that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A real JPEG file of the given size, in the app's external files (a device folder). */
    public static File jpeg(String dir, String name, int w, int h) throws Exception {
        // The folder sits under the app-specific external root, e.g. dir "DCIM". mkdirs' result is
        // ignored, so a folder that already exists is fine, and a second call with the same name
        // overwrites the file.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        // Every pixel gets (x*7 + y*13) * 0x010203, so the picture is not one flat colour; at x=1,
        // y=0 that is 0x070E15. Larger sums carry into the next channel, and anything past 24 bits
        // lands in the alpha byte, which TYPE_INT_RGB ignores.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) image.setRGB(x, y, (x * 7 + y * 13) * 0x010203);
        }
        // Encoding with javax.imageio produces a genuine JPEG that the app's decoders and
        // compressor can read, unlike bytes merely named .jpg.
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Pays a charge on the stand-in as the app's pay screen does; the order's id and number. */
    protected static JsonObject charge(String uid, String dno, int port, int minutes) throws Exception {
        // The values are joined without URL encoding, so callers pass plain ids and digits only;
        // the "data" object returned carries the order_id and order_no that callers read.
        return post("api/order/pay", "uid=" + uid + "&dno=" + dno + "&port=" + port + "&time=" + minutes)
                .getAsJsonObject("data");
    }

    /** A form POST to the stand-in, as the app's Retrofit client sends it; the answer. */
    protected static JsonObject post(String path, String form) throws Exception {
        // The path is appended directly to the base, e.g. a base ending in '/' plus
        // "api/order/pay", so this reaches the same server the app's own client uses.
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // Setting doOutput turns the HttpURLConnection request into a POST with a body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Checking the HTTP code first makes a non-200 reply fail as an assertion rather than as
        // an IOException from getInputStream.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // The JSON envelope's own status must also be 200; the whole answer is the failure
            // message, so a refusal shows the server's reply.
            assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
            return answer;
        }
    }

    /**
     * The cell of a list at a position (in a photo grid the add slot is the one after the photos), once the
     * list is laid out and its item animations have run, as the user sees it.
     */
    protected static View cell(RecyclerView list, int position) {
        // Two passes are needed: the first layout binds the cells and may start item animations,
        // idling the main looper for a second lets them finish, and the second pass lays out the
        // settled state. The width is exactly 1080 and the height at most 1920.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // This is null when the position is not laid out or lies past the adapter's count, hence
        // the assertion naming the position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, holder);
        return holder.itemView;
    }

    /** Clicks one of the latest dialog's four action-sheet rows (0..3). */
    protected static void clickSheetRow(int row) {
        // The action sheet must be the most recently shown dialog. Rows index the four ids in
        // order, so a row outside 0..3 throws ArrayIndexOutOfBoundsException.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        int[] ids = {R.id.textView_button1, R.id.textView_button2, R.id.textView_button3, R.id.textView_button4};
        sheet.findViewById(ids[row]).performClick();
    }

    /**
     * The add slot, then "从相册选择" in the photo sheet; storage is granted, so the picker opens for
     * its result, and answers with these paths as its confirm does.
     */
    public static Intent pickFromGallery(Activity form, RecyclerView grid, int addPosition, String... paths)
            throws Exception {
        // Granting storage first means clicking the gallery row starts the picker directly, with
        // no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cell(grid, addPosition).findViewById(R.id.iv_image).performClick();
        clickSheetRow(1);
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (String p : paths) chosen.add(p);
        // The reply carries RESULT_CANCELED yet holds the paths under "DATA_KEY". The wait that
        // follows only passes if the form takes the list from that extra despite the code.
        shadowOf(form).receiveResult(picker, Activity.RESULT_CANCELED, new Intent().putStringArrayListExtra("DATA_KEY", chosen));
        // With the add slot at 0 and one path, cell 0 must end up showing its photo.
        waitForPhotos(grid, addPosition + paths.length);
        return picker;
    }

    /** Waits until the grid's first cells show their photos, loaded from the files (as the user sees them). */
    protected static void waitForPhotos(RecyclerView grid, int photos) throws Exception {
        // The condition stays false while any of cells 0..photos-1 has no drawable or a drawable
        // of another class, such as a placeholder. The class is compared by simple name only.
        waitFor(() -> {
            for (int p = 0; p < photos; p++) {
                Drawable shown = ((ImageView) cell(grid, p).findViewById(R.id.iv_image)).getDrawable();
                if (shown == null || !shown.getClass().getSimpleName().equals("PicassoDrawable")) return false;
            }
            return true;
        });
    }

    /** Waits for the success dialog, then clicks its single button: back Home. */
    public static Intent confirmSuccess(Activity form) throws Exception {
        // Both checks are needed: the latest dialog is first the loading dialog, and the
        // CommonDialog must actually be showing before its title is read.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The right button is the dialog's only action; the intent it starts is returned so
        // callers can assert that it targets Home.
        dialog.findViewById(R.id.bt_right).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    /** Types a number and a description into a form and attaches the photo, as the user does. */
    protected static void fill(Activity form, File photo) throws Exception {
        ((EditText) form.findViewById(R.id.et_divice_number)).setText("10002");
        ((EditText) form.findViewById(R.id.et_exception)).setText("插座没有电");
        // The add slot is at position 0 because a fresh form has no photos; the number "10002"
        // satisfies the forms that require one.
        pickFromGallery(form, form.findViewById(R.id.ry_view), 0, photo.getAbsolutePath());
    }

    /** A form sent with a photo that is no picture any more: its loading closes, it says so, nothing is sent. */
    protected void submitUnreadablePhoto(Class<? extends Activity> type) throws Exception {
        // setup() drives the activity through create, start and resume, so its views exist and can
        // be clicked.
        Activity form = Robolectric.buildActivity(type).setup().get();
        File photo = jpeg("DCIM", type.getSimpleName() + ".jpg", 40, 30);
        fill(form, photo);
        // The file is overwritten only after the grid has loaded it, so the grid still shows a
        // picture but the submit step reads bytes that do not decode.
        Files.write(photo.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        // Resetting first keeps a toast from an earlier run with the same text from satisfying the
        // wait below.
        ShadowToast.reset();
        form.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "图片处理失败，请重新选择图片".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the loading dialog, and it is no longer showing; this proves
        // it was opened and then closed on the failure path.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(lastUpload());
    }

    /** A form left while its photo is being compressed: nothing is sent, and nothing reaches the crash handler. */
    protected void leaveWhileCompressing(Class<? extends Activity> type) throws Exception {
        // Anything that escapes to the main thread's handler, including work run after destroy, is
        // collected and must be empty.
        List<Throwable> crashes = crashesDuring(() -> {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            fill(controller.get(), jpeg("DCIM", type.getSimpleName() + "-left.jpg", 40, 30));
            // The cache folder must already exist, because File.list() returns null otherwise; its
            // file count before submit is the baseline for spotting the new copy.
            File copies = new File(ImageUtils.getImageCacheDir());
            int before = copies.list().length;
            controller.get().findViewById(R.id.bt_submit).performClick();
            // the copy is written while the screen does not run its queue, then the user leaves
            for (int i = 0; i < 250 && copies.list().length == before; i++) Thread.sleep(20);
            // pause, stop and destroy run in lifecycle order, as when the user leaves the screen.
            controller.pause().stop().destroy();
            // The pause lets the background compression end, and idling then runs whatever it
            // posted to the main looper after destroy, which is where a crash would surface.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Comparing the string form with "[]" makes a failure print the collected exceptions.
        assertEquals("[]", crashes.toString());
        assertNull(lastUpload());
    }

    /**
     * This works like Runnable but may throw checked exceptions, so lambdas can call fill and jpeg
     * directly.
     */
    protected interface Steps {
        void run() throws Exception;
    }

    /** What reaches the main thread's crash handler (on a device, what ends the app) while the steps run. */
    protected static List<Throwable> crashesDuring(Steps steps) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // The handler is swapped on the thread calling this helper, which the helper treats as the
        // main thread.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            // Restoring in finally keeps the previous handler in place even when the steps throw.
            main.setUncaughtExceptionHandler(before);
        }
        return crashes;
    }
}
