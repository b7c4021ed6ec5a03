/*
 * Exercises the report form's photo grid. DeviceImages plays the media store for the gallery
 * picker. The picker, preview, permission screen and camera are each built or answered from the
 * intent the form started for a result, and their results are handed back with receiveResult. The
 * grid holds the photos plus one add slot until there are four photos. Cells are tapped on
 * iv_image to open the sheet or preview and on iv_delect to remove a photo, and the picker's
 * static selectedPaths is read directly.
 */
package com.dratavex.chargingpile.widget.selectimagehelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.CsTest;
import com.dratavex.chargingpile.app.usercenter.AbnormalReportActivity;
import com.dratavex.chargingpile.utils.permissions.PermissionsApplyActivity;

import com.dratavex.lib_utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos of a report form (异常上报, four photos at most): gallery picker, preview, removal, camera. */
public class PhotoPickerTest extends CsTest {

    /** The device's media store as the picker queries it: every image, newest first. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Filled by the tests before the provider is registered; a row's _ID is its index plus
         * one, so list order is the order the picker receives.
         */
        final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i).getPath();
                // Only the extension decides the MIME type: .png is image/png, everything else
                // image/jpeg.
                String mime = path.endsWith(".png") ? "image/png" : "image/jpeg";
                // With a selection, args are taken as the accepted MIME types and other rows are
                // left out; with no selection every image is returned. A selection needs non-null
                // args here.
                if (selection == null || Arrays.asList(args).contains(mime)) {
                    cursor.addRow(new Object[]{i + 1, path, mime});
                }
            }
            // The requested projection and sort are ignored: the cursor always has these three
            // columns in list order.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write operations change nothing and report no rows affected.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AbnormalReportActivity openForm() throws Exception {
        // Every test signs in with the same phone number before the form is built.
        signIn("13800000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalReportActivity.class)
                .putExtra("number", "10001");
        return Robolectric.buildActivity(AbnormalReportActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(Activity form) {
        // The form and the picker both use the id ry_view; called with the form, it gives the
        // photo grid.
        return form.findViewById(R.id.ry_view);
    }

    @Test
    public void galleryListsTheImagesByFolderAndHandsBackTheChosenOnes() throws Exception {
        DeviceImages media = new DeviceImages();
        // Five images, newest first: c and b in DCIM/Camera, then s2 and s1 in
        // Pictures/Screenshots, then a in DCIM/Camera.
        media.images.addAll(Arrays.asList(jpeg("DCIM/Camera", "c.jpg", 30, 20), jpeg("DCIM/Camera", "b.jpg", 30, 20),
                jpeg("Pictures/Screenshots", "s2.jpg", 30, 20), jpeg("Pictures/Screenshots", "s1.jpg", 30, 20),
                jpeg("DCIM/Camera", "a.jpg", 30, 20)));
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to this
        // provider.
        ContentProviderController.of(media).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AbnormalReportActivity form = openForm();

        // With storage already granted, the gallery row starts the picker directly instead of the
        // permission screen, unlike theGalleryOpensOnceStorageIsGranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cell(grid(form), 0).findViewById(R.id.iv_image).performClick();
        // Sheet row 1 is the gallery and row 0 the camera, as the other tests show.
        clickSheetRow(1);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // An empty form leaves room for all four photos.
        assertEquals(4, started.intent.getIntExtra("max_count", 0));
        ActivityController<SelectImageActivity> pickerController =
                Robolectric.buildActivity(SelectImageActivity.class, started.intent).setup();
        SelectImageActivity picker = pickerController.get();
        RecyclerView images = picker.findViewById(R.id.ry_view);
        waitFor(() -> images.getAdapter() != null);
        // The picker opens on all five images.
        assertEquals(5, images.getAdapter().getItemCount());

        // the folders: all images, then each folder with its count
        picker.findViewById(R.id.rl_show_popup).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView folders = popup.getContentView().findViewById(R.id.ry_view_dir);
        assertEquals(3, folders.getAdapter().getItemCount());
        // With these images, folder row 2 is Screenshots, counting its two images as "2张".
        View screenshots = cell(folders, 2);
        assertEquals("2张", ((TextView) screenshots.findViewById(R.id.id_dir_item_count)).getText().toString());
        screenshots.findViewById(R.id.rl_parent).performClick();
        // 500 ms lets the folder switch finish before its name and list are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.tv_catalogue)).getText().toString());
        assertEquals(2, images.getAdapter().getItemCount());
        // Both screenshots are selected; the selection survives the switch back to all images.
        cell(images, 0).findViewById(R.id.cb_check).performClick();
        cell(images, 1).findViewById(R.id.cb_check).performClick();

        // back to all images: three more, the fifth one is refused
        picker.findViewById(R.id.rl_show_popup).performClick();
        cell(folders, 0).findViewById(R.id.rl_parent).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(5, images.getAdapter().getItemCount());
        // In all images, rows 0 and 1 are c and b, not yet selected, which brings the count to
        // four; row 4 is a, the fifth.
        cell(images, 0).findViewById(R.id.cb_check).performClick();
        cell(images, 1).findViewById(R.id.cb_check).performClick();
        assertEquals(4, SelectImageActivity.selectedPaths.size());
        // The refusal is a toast, and the selection stays at four.
        cell(images, 4).findViewById(R.id.cb_check).performClick();
        assertEquals("最多只能选择4张", ShadowToast.getTextOfLatestToast());
        assertEquals(4, SelectImageActivity.selectedPaths.size());
        Button confirm = picker.findViewById(R.id.bt_comfirm);
        // The confirm label shows the selected count over the maximum.
        assertEquals("确定(4/4)", confirm.getText().toString());

        // preview the selection, then confirm from the preview
        picker.findViewById(R.id.bt_perview).performClick();
        shadowOf(getMainLooper()).idle();
        // Fragment 1 is the preview that the button just opened.
        View preview = picker.getSupportFragmentManager().getFragments().get(1).getView();
        // The preview starts on the first of the four selected images.
        assertEquals("1/4", ((TextView) preview.findViewById(R.id.toolbar_title)).getText().toString());
        preview.findViewById(R.id.bt_comfirm).performClick();
        assertTrue(picker.isFinishing());
        // (a copy: the result is parcelled on a device, while here it is the picker's own list)
        ArrayList<String> chosen = new ArrayList<>(shadowOf(picker).getResultIntent().getStringArrayListExtra("DATA_KEY"));
        // Compared as sets, since the result's order is not asserted; the four chosen are the
        // first four provider rows.
        assertEquals(new HashSet<>(Arrays.asList(media.images.get(0).getPath(), media.images.get(1).getPath(),
                media.images.get(2).getPath(), media.images.get(3).getPath())), new HashSet<>(chosen));

        // The picker's result is delivered to the form with the original request's intent, as the
        // system would on return.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pickerController.destroy();
        // four photos: no add slot left
        assertEquals(new HashSet<>(chosen), new HashSet<>(form.getImagePaths()));
        // Four photos and no add slot give four cells, and the fourth shows its delete mark.
        assertEquals(4, grid(form).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(grid(form), 3).findViewById(R.id.iv_delect).getVisibility());
        // the photos themselves are drawn in their cells
        waitForPhotos(grid(form), 4);
    }

    @Test
    public void aPhotoIsPreviewedDeletedInThePreviewOrRemovedFromTheGrid() throws Exception {
        AbnormalReportActivity form = openForm();
        ((TextView) form.findViewById(R.id.et_exception)).setText("插座烧黑了");
        String a = jpeg("DCIM", "a.jpg", 30, 20).getAbsolutePath();
        String b = jpeg("DCIM", "b.jpg", 30, 20).getAbsolutePath();
        String c = jpeg("DCIM", "c.jpg", 30, 20).getAbsolutePath();
        String d = jpeg("DCIM", "d.jpg", 30, 20).getAbsolutePath();
        // The four paths are picked starting from cell 0, the add slot of the empty grid.
        pickFromGallery(form, grid(form), 0, a, b, c, d);
        assertEquals(4, grid(form).getAdapter().getItemCount());

        // the delete mark of a photo in the full grid removes it, after its shrink, and the add slot returns
        cell(grid(form), 0).findViewById(R.id.iv_delect).performClick();
        // The list only changes once the shrink ends, hence the wait before getImagePaths is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList(b, c, d), form.getImagePaths());
        // Three photos plus the add slot again make four cells; cell 3 is the add slot, whose
        // delete mark is hidden.
        assertEquals(4, grid(form).getAdapter().getItemCount());
        assertEquals(View.GONE, cell(grid(form), 3).findViewById(R.id.iv_delect).getVisibility());

        // tap the second photo: the preview opens on it, in delete mode
        cell(grid(form), 1).findViewById(R.id.iv_image).performClick();
        // 2448 is the request the form uses for the preview of a tapped photo.
        ShadowActivity.IntentForResult started = startedForResult(form, 2448);
        ActivityController<SelectImageActivity> controller =
                Robolectric.buildActivity(SelectImageActivity.class, started.intent).setup();
        SelectImageActivity preview = controller.get();
        // The second of the three photos b, c and d.
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.toolbar_title)).getText().toString());
        preview.findViewById(R.id.iv_delect).performClick();
        // Deleting c in the preview leaves two photos; the position stays at 2, now on d.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.toolbar_title)).getText().toString());
        // Finishing without a confirm still sends the preview's deletions back in its result.
        preview.finish();
        shadowOf(form).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        controller.destroy();
        assertEquals(Arrays.asList(b, d), form.getImagePaths());
        assertEquals(3, grid(form).getAdapter().getItemCount());
        waitForPhotos(grid(form), 2);
        // With the text set above and two photos, submit is enabled; with no photos, as below, it
        // is not.
        assertTrue(form.findViewById(R.id.bt_submit).isEnabled());

        // removing the others leaves only the add slot, and the form can't be sent
        cell(grid(form), 1).findViewById(R.id.iv_delect).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Cell 1 goes first, then cell 0, each after its own shrink wait.
        cell(grid(form), 0).findViewById(R.id.iv_delect).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(form.getImagePaths().isEmpty());
        // An empty form shows one cell, the add slot.
        assertEquals(1, grid(form).getAdapter().getItemCount());
        assertEquals(View.GONE, cell(grid(form), 0).findViewById(R.id.iv_delect).getVisibility());
        assertFalse(form.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void theCameraAsksItsPermissionsAndItsPhotoJoinsTheForm() throws Exception {
        AbnormalReportActivity form = openForm();

        // refused: the permission screen explains, asks, and on refusal shows its dialog
        cell(grid(form), 0).findViewById(R.id.iv_image).performClick();
        // Row 0 is the camera; with nothing granted yet, the permission screen opens first.
        clickSheetRow(0);
        PermissionsApplyActivity asking = follow(form, PermissionsApplyActivity.class);
        // The positive button of the explaining dialog sends the system request for CAMERA.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.CAMERA, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // The system's answer is imitated by calling the callback directly with a denial.
        asking.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(asking.isFinishing());
        ShadowActivity.IntentForResult request = startedForResult(form, 273);
        while (shadowOf(form).getNextStartedActivity() != null) ;
        shadowOf(form).receiveResult(request.intent, shadowOf(asking).getResultCode(), null);
        // A refused permission starts nothing, so no camera intent follows.
        assertEquals(null, shadowOf(form).getNextStartedActivity());

        // granted: both permissions, then the camera, whose photo is added
        cell(grid(form), 0).findViewById(R.id.iv_image).performClick();
        clickSheetRow(0);
        asking = follow(form, PermissionsApplyActivity.class);
        // Camera is asked first, then storage, each through its own dialog; granting on the shadow
        // application as well makes later permission checks find them held.
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals(permission, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            asking.onRequestPermissionsResult(0, new String[]{permission},
                    new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        }
        assertTrue(asking.isFinishing());
        request = startedForResult(form, 273);
        shadowOf(form).receiveResult(request.intent, shadowOf(asking).getResultCode(), null);
        // 2439 is the camera request, as its capture action confirms.
        ShadowActivity.IntentForResult camera = startedForResult(form, 2439);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes its photo to the file behind that FileProvider address
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.takephoto_file_provider), output.getAuthority());
        File shot = jpeg("tmp", "shot.jpg", 30, 20);
        // Plays the camera app: a JPEG is copied into the photo directory under the URI's last
        // segment, the file the form then reads back.
        Files.copy(shot.toPath(), new File(FileUtils.getPhotoDirectory(), output.getLastPathSegment()).toPath());
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(1, form.getImagePaths().size());
        // The added path points at the copied, non-empty file.
        assertTrue(new File(form.getImagePaths().get(0)).length() > 0);
        assertEquals(2, grid(form).getAdapter().getItemCount());
        waitForPhotos(grid(form), 1);
        waitForPhotos(grid(form), 1);
    }

    @Test
    public void theGalleryOpensOnceStorageIsGranted() throws Exception {
        AbnormalReportActivity form = openForm();
        cell(grid(form), 0).findViewById(R.id.iv_image).performClick();
        clickSheetRow(1);
        PermissionsApplyActivity asking = follow(form, PermissionsApplyActivity.class);
        // Storage is the only permission asked for the gallery row.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        asking.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(asking.isFinishing());
        ShadowActivity.IntentForResult request = startedForResult(form, 273);
        shadowOf(form).receiveResult(request.intent, shadowOf(asking).getResultCode(), null);

        // the gallery, not the camera, resumes
        ShadowActivity.IntentForResult gallery = startedForResult(form, 2440);
        // The request resumed after the grant is the picker's, checked by its component.
        assertEquals(SelectImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // No photos yet, so all four are allowed.
        assertEquals(4, gallery.intent.getIntExtra("max_count", 0));
    }

    @Test
    public void photoResultsThatCarryNothingChangeNothing() throws Exception {
        AbnormalReportActivity form = openForm();
        // Both permissions are granted up front, so camera and gallery start without the
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the camera wrote its file but the user cancelled
        cell(grid(form), 0).findViewById(R.id.iv_image).performClick();
        clickSheetRow(0);
        ShadowActivity.IntentForResult camera = startedForResult(form, 2439);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(jpeg("tmp", "shot.jpg", 30, 20).toPath(),
                new File(FileUtils.getPhotoDirectory(), output.getLastPathSegment()).toPath());
        // A cancelled result adds nothing even though the camera's file exists.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(form.getImagePaths().isEmpty());

        // the picker left without confirming
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty DeviceImages, so the picker has nothing to list.
        ContentProviderController.of(new DeviceImages()).create(MediaStore.AUTHORITY);
        cell(grid(form), 0).findViewById(R.id.iv_image).performClick();
        clickSheetRow(1);
        ShadowActivity.IntentForResult gallery = startedForResult(form, 2440);
        ActivityController<SelectImageActivity> picker = Robolectric.buildActivity(SelectImageActivity.class, gallery.intent).setup();
        // Finishing without confirming leaves the default RESULT_CANCELED and no result data.
        picker.get().finish();
        shadowOf(form).receiveResult(gallery.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.destroy();
        assertTrue(form.getImagePaths().isEmpty());

        // the preview closed with nothing deleted
        String a = jpeg("DCIM", "a.jpg", 30, 20).getAbsolutePath();
        pickFromGallery(form, grid(form), 0, a);
        cell(grid(form), 0).findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult preview = startedForResult(form, 2448);
        ActivityController<SelectImageActivity> viewer = Robolectric.buildActivity(SelectImageActivity.class, preview.intent).setup();
        viewer.get().finish();
        shadowOf(form).receiveResult(preview.intent, shadowOf(viewer.get()).getResultCode(), shadowOf(viewer.get()).getResultIntent());
        viewer.destroy();
        // A preview closed with no deletion keeps the single photo.
        assertEquals(Arrays.asList(a), form.getImagePaths());
    }

    @Test
    public void thePreviewRefusesASelectionPastTheRoomLeft() throws Exception {
        DeviceImages media = new DeviceImages();
        media.images.addAll(Arrays.asList(jpeg("DCIM", "x.jpg", 30, 20), jpeg("DCIM", "y.jpg", 30, 20)));
        ContentProviderController.of(media).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AbnormalReportActivity form = openForm();
        // Three photos already, so there is room for one more.
        pickFromGallery(form, grid(form), 0, jpeg("DCIM", "1.jpg", 30, 20).getAbsolutePath(),
                jpeg("DCIM", "2.jpg", 30, 20).getAbsolutePath(), jpeg("DCIM", "3.jpg", 30, 20).getAbsolutePath());

        // room for one more: select x, then open y and try to select it in the preview
        cell(grid(form), 3).findViewById(R.id.iv_image).performClick();
        clickSheetRow(1);
        ShadowActivity.IntentForResult gallery = startedForResult(form, 2440);
        // max_count is four minus the three photos present.
        assertEquals(1, gallery.intent.getIntExtra("max_count", 0));
        ActivityController<SelectImageActivity> controller = Robolectric.buildActivity(SelectImageActivity.class, gallery.intent).setup();
        SelectImageActivity picker = controller.get();
        RecyclerView images = picker.findViewById(R.id.ry_view);
        waitFor(() -> images.getAdapter() != null);
        // Row 0 is x, selected by its checkbox; row 1, y, is tapped on its image, which opens the
        // preview on it.
        cell(images, 0).findViewById(R.id.cb_check).performClick();
        cell(images, 1).findViewById(R.id.id_item_image).performClick();
        shadowOf(getMainLooper()).idle();
        View preview = picker.getSupportFragmentManager().getFragments().get(1).getView();
        // The preview covers both listed images here, so y is 2 of 2.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.toolbar_title)).getText().toString());
        preview.findViewById(R.id.cb_check).performClick();
        assertEquals("最多只能选择1张", ShadowToast.getTextOfLatestToast());
        // selectedPaths is static on the picker; it still holds only x.
        assertEquals(Arrays.asList(media.images.get(0).getPath()), SelectImageActivity.selectedPaths);

        preview.findViewById(R.id.bt_comfirm).performClick();
        shadowOf(form).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.destroy();
        assertEquals(4, form.getImagePaths().size());
        // The picked image is appended after the existing three.
        assertEquals(media.images.get(0).getPath(), form.getImagePaths().get(3));
        assertEquals(4, grid(form).getAdapter().getItemCount());
    }

    @Test
    public void aPhotoTakenWhileTheFormWasRecreatedStillJoinsIt() throws Exception {
        signIn("13800000004");
        ActivityController<AbnormalReportActivity> controller = Robolectric.buildActivity(AbnormalReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AbnormalReportActivity.class).putExtra("number", "10001")).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cell(grid(controller.get()), 0).findViewById(R.id.iv_image).performClick();
        clickSheetRow(0);
        ShadowActivity.IntentForResult camera = startedForResult(controller.get(), 2439);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(jpeg("tmp", "shot.jpg", 30, 20).toPath(),
                new File(FileUtils.getPhotoDirectory(), output.getLastPathSegment()).toPath());

        // the form is rebuilt from its saved state while the camera app is open
        controller.recreate();
        // The result goes to the rebuilt instance with null data, and the photo comes from the
        // output file alone.
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(new File(FileUtils.getPhotoDirectory(), output.getLastPathSegment()).getPath()),
                controller.get().getImagePaths());
    }

    @Test
    public void twoQuickTapsOnADeleteMarkRemoveThatPhotoAlone() throws Exception {
        AbnormalReportActivity form = openForm();
        String a = jpeg("DCIM", "a.jpg", 30, 20).getAbsolutePath();
        String b = jpeg("DCIM", "b.jpg", 30, 20).getAbsolutePath();
        String c = jpeg("DCIM", "c.jpg", 30, 20).getAbsolutePath();
        pickFromGallery(form, grid(form), 0, a, b, c);
        View delete = cell(grid(form), 0).findViewById(R.id.iv_delect);
        // The second tap lands before the first shrink ends, while the list is unchanged.
        delete.performClick();
        delete.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Only a is removed; b and c both remain.
        assertEquals(Arrays.asList(b, c), form.getImagePaths());
    }

    @Test
    public void aFolderGoneSinceTheScanLeavesNoStaleRowsInTheGrid() throws Exception {
        DeviceImages media = new DeviceImages();
        File gone = jpeg("Pictures/Old", "o.jpg", 30, 20);
        // o.jpg is the only file in Pictures/Old, so deleting it lets its folder be deleted too.
        media.images.addAll(Arrays.asList(jpeg("DCIM/Camera", "a.jpg", 30, 20), gone));
        ContentProviderController.of(media).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AbnormalReportActivity form = openForm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cell(grid(form), 0).findViewById(R.id.iv_image).performClick();
        clickSheetRow(1);
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class,
                startedForResult(form, 2440).intent).setup().get();
        RecyclerView images = picker.findViewById(R.id.ry_view);
        waitFor(() -> images.getAdapter() != null);
        // Row 1, o.jpg, is brought into view before its folder disappears.
        cell(images, 1);

        // another app removes the folder, then the user chooses it
        assertTrue(gone.delete() && gone.getParentFile().delete());
        picker.findViewById(R.id.rl_show_popup).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Folder row 2 is Pictures/Old, after all images and Camera.
        cell(popup.getContentView().findViewById(R.id.ry_view_dir), 2).findViewById(R.id.rl_parent).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // the rows on screen are the list's (a stale row would open a preview of nothing)
        assertEquals(images.getAdapter().getItemCount(), images.getChildCount());
    }

    /** The last activity started for this request code (the started list is shared by all activities). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, int requestCode) {
        // Does not wait: it drains the queue once and throws if no request has the code. Entries
        // with other codes are consumed and lost.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (started.requestCode == requestCode) return started;
        }
        throw new AssertionError("nothing started for request " + requestCode);
    }

    private static void clickDialogButton(int which) {
        // Acts on the most recent dialog, which must already be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(which).performClick();
        // Runs main-looper tasks queued by the click, such as a permission request or the screen
        // finishing.
        shadowOf(getMainLooper()).idle();
    }
}
