/*
 * Drives the abnormal-report form end to end: it opens the form for a pile number, chooses up to
 * four photos from the gallery, submits, and checks what the server received. Two more tests
 * submit through submitWith. One covers a photo that can't be decoded, the other leaving the
 * screen while photos are still being processed. Helpers such as pickFromGallery, jpeg, cell and
 * confirmSuccess come from CsTest.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.usercenter.AbnormalReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 异常上报, as the charging flow's connection-timeout dialog opens it (usercenter.AbnormalReportActivity). */
public class AbnormalReportActivityTest extends CsTest {

    @Test
    public void reportsThePileWithFourPhotosAndGoesHome() throws Exception {
        // Signing in stores the uid that the upload must carry.
        String uid = signIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalReportActivity.class)
                .putExtra("number", "10002");
        AbnormalReportActivity form = Robolectric.buildActivity(AbnormalReportActivity.class, intent).setup().get();
        EditText number = form.findViewById(R.id.et_divice_number);
        // The number extra fills the device number field.
        assertEquals("10002", number.getText().toString());

        ((EditText) form.findViewById(R.id.et_exception)).setText("连接超时，插座没有通电");
        // A description alone is not enough; submit stays disabled while no photo is chosen.
        assertFalse(form.findViewById(R.id.bt_submit).isEnabled());
        RecyclerView grid = form.findViewById(R.id.ry_view);
        Intent picker = pickFromGallery(form, grid, 0, jpeg("DCIM", "1.jpg", 40, 30).getAbsolutePath(),
                jpeg("DCIM", "2.jpg", 40, 30).getAbsolutePath(), jpeg("DCIM", "3.jpg", 40, 30).getAbsolutePath());
        // Picking from slot 0 with nothing chosen yet asks the gallery for up to four photos.
        assertEquals(4, picker.getIntExtra("max_count", 0));
        // Three photos plus the add slot make four cells.
        assertEquals(4, grid.getAdapter().getItemCount());
        // the add slot now offers the one photo left
        picker = pickFromGallery(form, grid, 3, jpeg("Camera", "4.jpg", 40, 30).getAbsolutePath());
        // With three chosen, the add slot asks for at most one more.
        assertEquals(1, picker.getIntExtra("max_count", 0));
        // Four photos and still four cells, so a full grid shows no add slot.
        assertEquals(4, grid.getAdapter().getItemCount());
        // A description and at least one photo are enough to enable submit; the later tests submit
        // with one or two photos.
        assertTrue(form.findViewById(R.id.bt_submit).isEnabled());

        form.findViewById(R.id.bt_submit).performClick();
        Intent home = confirmSuccess(form);
        Map<String, String> upload = lastUpload();
        assertEquals(uid, upload.get("uid"));
        assertEquals("10002", upload.get("noOrUri"));
        assertEquals("连接超时，插座没有通电", upload.get("content"));
        // files is one comma-separated string with one entry per photo.
        String[] files = upload.get("files").split(",");
        assertEquals(upload.get("files"), 4, files.length);
        // Each entry is a name in the form built by ImageUtils.createImageFileName with a suffix
        // from 0 to 3, followed by a colon and digits.
        for (String f : files) assertTrue(f, f.matches("IMG_\\d+_[0-3]\\.jpg:\\d+"));

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The form finishes after sending the user home.
        assertTrue(form.isFinishing());
    }

    /** The form for pile 10002 with a description and these photos from the gallery, submitted. */
    private ActivityController<AbnormalReportActivity> submitWith(String... photos) throws Exception {
        // Returns the controller rather than the activity, so a caller can pause, stop and destroy
        // the form after submitting.
        signIn("13800000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalReportActivity.class)
                .putExtra("number", "10002");
        ActivityController<AbnormalReportActivity> controller =
                Robolectric.buildActivity(AbnormalReportActivity.class, intent).setup();
        AbnormalReportActivity form = controller.get();
        ((EditText) form.findViewById(R.id.et_exception)).setText("插座没有通电");
        // as pickFromGallery, without waiting for the grid to show them (a damaged photo shows nothing)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cell(form.findViewById(R.id.ry_view), 0).findViewById(R.id.iv_image).performClick();
        clickSheetRow(1);
        // The photos come back with RESULT_CANCELED under DATA_KEY; the enabled check below
        // requires the form to take them from the data even so.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED,
                new Intent().putStringArrayListExtra("DATA_KEY", new ArrayList<>(Arrays.asList(photos))));
        assertTrue(form.findViewById(R.id.bt_submit).isEnabled());
        form.findViewById(R.id.bt_submit).performClick();
        return controller;
    }

    @Test
    public void aPhotoThatCannotBeReadEndsTheWaitWithAMessage() throws Exception {
        File photo = jpeg("DCIM", "1.jpg", 40, 30);
        File damaged = new File(photo.getParent(), "2.jpg");      // only the start of a photo was saved
        // Truncating to 200 bytes keeps a readable file but not a decodable image.
        Files.write(damaged.toPath(), Arrays.copyOf(Files.readAllBytes(photo.toPath()), 200));
        AbnormalReportActivity form = submitWith(photo.getAbsolutePath(), damaged.getAbsolutePath()).get();

        // The failure toast arrives only after the photos are processed, so the test waits for it
        // rather than checking right after the click.
        waitFor(() -> "图片处理失败，请重新选择图片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());      // the loading dialog
        // A decoding failure must stop before any upload and leave the form open for another try.
        assertNull(lastUpload());
        assertFalse(form.isFinishing());
    }

    @Test
    public void leavingWhileThePhotosAreProcessedSendsNothingAndDoesNotCrash() throws Exception {
        // crashesDuring collects the throwables raised while the block runs; the list must stay
        // empty.
        List<Throwable> crashes = crashesDuring(() -> {
            ActivityController<AbnormalReportActivity> form = submitWith(jpeg("DCIM", "1.jpg", 40, 30).getAbsolutePath());
            // The form is destroyed straight after the submit click, while processing is still
            // under way.
            form.pause().stop().destroy();
            // This real-time pause lets background processing finish against a destroyed activity.
            Thread.sleep(1000);
            // A condition that is already true makes waitFor idle the main looper once, running
            // anything posted back after destroy.
            waitFor(() -> true);
        });
        assertTrue(crashes.toString(), crashes.isEmpty());
        // No upload may happen once the form is gone.
        assertNull(lastUpload());
    }
}
