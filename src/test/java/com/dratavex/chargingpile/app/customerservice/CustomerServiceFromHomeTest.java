/*
 * Tests of the three forms opened from Home's customer-service sheet. Row 0 opens the QR-code form
 * (type 1, needs a pile number), row 1 the consult form (type 2, number from a scan or typed in),
 * and row 3 the complaint form (type 4, no number, sent as "-1"). Each test signs in, opens Home,
 * clicks the sheet row and follows the form it starts, then fills it and checks the upload's
 * fields and the return Home. Further tests cover a server refusal, an offline submit, unreadable
 * photos and leaving mid-compression; Home's controller is kept so @After can destroy it.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity;
import com.dratavex.lib_utils.ImageUtils;
import com.dratavex.lib_utils.SpUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three forms that Home's customer-service sheet opens. */
public class CustomerServiceFromHomeTest extends CsTest {

    /**
     * Both are set by openFromHome; tests that never open Home leave the controller null.
     */
    private String uid;
    private ActivityController<HomeActivity> homeController;

    /** Home signed in, its customer-service button, a row of the sheet, the form that row starts. */
    private <T extends Activity> T openFromHome(int row, Class<T> form) throws Exception {
        uid = signIn("13800000002");
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        home.findViewById(R.id.imageView_home_customer_service).performClick();
        clickSheetRow(row);
        return follow(home, form);
    }

    /** Home's presenter listens on the event bus. */
    @After
    public void closeHome() {
        // The null check covers tests that build a form directly without Home.
        if (homeController != null) homeController.destroy();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static boolean submitEnabled(Activity form) {
        return form.findViewById(R.id.bt_submit).isEnabled();
    }

    /** Submits, waits for the upload and the success dialog, confirms it: Home is started. */
    private Map<String, String> submitAndGoHome(Activity form) throws Exception {
        // confirmSuccess waits for the success dialog, so the lastUpload read afterwards is the
        // completed upload.
        form.findViewById(R.id.bt_submit).performClick();
        Intent home = confirmSuccess(form);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(form.isFinishing());
        return lastUpload();
    }

    @Test
    public void complaintGoesAsTypeFourWithoutADeviceNumber() throws Exception {
        // Row 3 of the sheet opens the complaint form.
        CustomerServiceOtherActivity form = openFromHome(3, CustomerServiceOtherActivity.class);
        RecyclerView grid = form.findViewById(R.id.ry_view);
        File photo = jpeg("DCIM", "receipt.jpg", 40, 30);

        type(form, R.id.et_exception, "多扣了两块钱");
        // Submit needs both a description and a photo: it is off with text only, on once the photo
        // is added, off again when the text is cleared.
        assertFalse(submitEnabled(form));
        pickFromGallery(form, grid, 0, photo.getAbsolutePath());
        assertTrue(submitEnabled(form));
        type(form, R.id.et_exception, "");
        assertFalse(submitEnabled(form));
        type(form, R.id.et_exception, "多扣了两块钱");
        assertTrue(submitEnabled(form));

        Map<String, String> upload = submitAndGoHome(form);
        assertEquals(uid, upload.get("uid"));
        assertEquals("4", upload.get("type"));
        // The complaint form has no device number and sends "-1" in its place.
        assertEquals("-1", upload.get("noOrUri"));
        assertEquals("多扣了两块钱", upload.get("content"));
        assertTrue(upload.get("files"), upload.get("files").matches("IMG_\\d+_0\\.jpg:\\d+"));
    }

    @Test
    public void feedbackGoesAsTypeOneAndNeedsTheDeviceNumber() throws Exception {
        // Row 0 of the sheet opens the QR-code feedback form.
        CustomerServiceQrcodeActivity form = openFromHome(0, CustomerServiceQrcodeActivity.class);
        RecyclerView grid = form.findViewById(R.id.ry_view);
        File photo = jpeg("DCIM", "code.jpg", 40, 30);

        type(form, R.id.et_exception, "二维码被刮花了");
        pickFromGallery(form, grid, 0, photo.getAbsolutePath());
        // Here a description and a photo are not enough; the pile number must also be typed.
        assertFalse(submitEnabled(form));
        type(form, R.id.et_divice_number, "10002");
        assertTrue(submitEnabled(form));

        Map<String, String> upload = submitAndGoHome(form);
        assertEquals("1", upload.get("type"));
        assertEquals("10002", upload.get("noOrUri"));
        assertEquals("二维码被刮花了", upload.get("content"));
        assertTrue(upload.get("files"), upload.get("files").matches("IMG_\\d+_0\\.jpg:\\d+"));
    }

    @Test
    public void consultTakesTheNumberFromTheScanAndSendsTheScannedLink() throws Exception {
        // Row 1 of the sheet opens the consult form.
        CustomerServiceUnlinkActivity form = openFromHome(1, CustomerServiceUnlinkActivity.class);
        RecyclerView grid = form.findViewById(R.id.ry_view);
        File photo = jpeg("DCIM", "socket.jpg", 40, 30);

        form.findViewById(R.id.iv_scan_icon).performClick();
        // The scan screen is started for a result, with is_finish true so it closes after a scan.
        ShadowActivity.IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ScanChargingActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra("is_finish", false));
        // the scanner reports the pile's code to the scan screen's own listener, which hands the text back
        String link = "https://web.chargeapp.example/d?no=10002&port=2";
        // The scan activity is built from the exact intent the form sent, so its extras, including
        // is_finish, apply.
        ActivityController<ScanChargingActivity> scanner = Robolectric.buildActivity(ScanChargingActivity.class, scan.intent).setup();
        // The result has no raw bytes or points; only its text and QR format are used.
        Result code = new Result(link, null, null, BarcodeFormat.QR_CODE);
        ((OnScannerCompletionListener) ReflectionHelpers.getField(scanner.get().findViewById(R.id.scanner_view), "listener"))
                .onScannerCompletion(code, ResultParser.parseResult(code), null);
        // Idling runs the work the listener posted, after which the scanner must be finishing.
        shadowOf(getMainLooper()).idle();
        assertTrue(scanner.get().isFinishing());
        // The scanner's own result code and intent are handed back to the form, as the system
        // would.
        shadowOf(form).receiveResult(scan.intent, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        scanner.destroy();
        assertEquals("10002", ((EditText) form.findViewById(R.id.et_divice_number)).getText().toString());
        // A successful scan shows the "scan again" link; the number field holds the link's "no"
        // value.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_charg_scan_again).getVisibility());

        type(form, R.id.et_exception, "拔了插头还在计费");
        assertFalse(submitEnabled(form));
        pickFromGallery(form, grid, 0, photo.getAbsolutePath());
        assertTrue(submitEnabled(form));

        Map<String, String> upload = submitAndGoHome(form);
        assertEquals("2", upload.get("type"));
        // After a scan the whole link goes as noOrUri, with isUri "1", even though the field shows
        // only 10002.
        assertEquals(link, upload.get("noOrUri"));
        assertEquals("1", upload.get("isUri"));
        assertEquals("拔了插头还在计费", upload.get("content"));
        assertTrue(upload.get("files"), upload.get("files").matches("IMG_\\d+_0\\.jpg:\\d+"));
    }

    @Test
    public void aServerErrorShowsItsMessageAndKeepsTheForm() throws Exception {
        CustomerServiceOtherActivity form = openFromHome(3, CustomerServiceOtherActivity.class);
        RecyclerView grid = form.findViewById(R.id.ry_view);
        type(form, R.id.et_exception, "扫码没反应");
        pickFromGallery(form, grid, 0, jpeg("DCIM", "a.jpg", 40, 30).getAbsolutePath());
        // the session is gone on the server side
        SpUtils.getInstance().put("uid", "9999");
        while (shadowOf(form).getNextStartedActivity() != null) ;

        // The started-activity queue was drained just before, so the null check below only sees
        // what this submit starts; the stored uid 9999 is one the server does not accept.
        form.findViewById(R.id.bt_submit).performClick();
        // The server's refusal text is shown as a toast; nothing is uploaded and the form stays
        // open.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lastUpload() == null);
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void consultKeepsOnlyAPileCodeAndSendsAHandTypedNumberAsItIs() throws Exception {
        CustomerServiceUnlinkActivity form = openFromHome(1, CustomerServiceUnlinkActivity.class);
        EditText number = form.findViewById(R.id.et_divice_number);
        form.findViewById(R.id.iv_scan_icon).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        // a link without a pile number is refused
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("SCAN_KEY", "https://web.chargeapp.example/d?port=2"));
        // A link without a pile number is rejected with a toast, and the field stays empty.
        assertEquals("二维码扫描不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("", number.getText().toString());

        // scanned, then corrected by hand: the typed number goes, not the link
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("SCAN_KEY", "https://web.chargeapp.example/d?no=10002&port=2"));
        // The hand-typed 10003 replaces the scanned number, so the upload sends it with isUri "0"
        // instead of the link.
        assertEquals("10002", number.getText().toString());
        number.setText("10003");
        type(form, R.id.et_exception, "插座一直有电");
        pickFromGallery(form, form.findViewById(R.id.ry_view), 0, jpeg("DCIM", "s.jpg", 40, 30).getAbsolutePath());
        Map<String, String> upload = submitAndGoHome(form);
        assertEquals("10003", upload.get("noOrUri"));
        assertEquals("0", upload.get("isUri"));
    }

    /** Native graphics: a file that holds no picture decodes to nothing, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeReadEndsEachFormsSubmitWithAMessage() throws Exception {
        // Each form writes its photo under its own class name, so the three runs do not share a
        // file.
        signIn("13800000002");
        submitUnreadablePhoto(CustomerServiceOtherActivity.class);
        submitUnreadablePhoto(CustomerServiceQrcodeActivity.class);
        submitUnreadablePhoto(CustomerServiceUnlinkActivity.class);
    }

    @Test
    public void leavingAFormWhileItsPhotoIsCompressedSendsNothing() throws Exception {
        // This runs without native graphics, since only leaving during compression is tested here.
        signIn("13800000002");
        leaveWhileCompressing(CustomerServiceOtherActivity.class);
        leaveWhileCompressing(CustomerServiceQrcodeActivity.class);
        leaveWhileCompressing(CustomerServiceUnlinkActivity.class);
    }

    @Test
    public void feedbackSentOfflineClosesItsLoadingAndItsCopyGoesWithTheForm() throws Exception {
        signIn("13800000002");
        ActivityController<CustomerServiceQrcodeActivity> controller =
                Robolectric.buildActivity(CustomerServiceQrcodeActivity.class).setup();
        fill(controller.get(), jpeg("DCIM", "code.jpg", 40, 30));
        // With no active network the app sees itself offline when the submit is made.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.get().findViewById(R.id.bt_submit).performClick();
        // The offline message is shown and the loading dialog is closed again.
        waitFor(() -> "网络连接中断，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once the form is destroyed, no compressed copy may remain in the cache folder.
        controller.pause().stop().destroy();
        assertEquals(0, new File(ImageUtils.getImageCacheDir()).list().length);
        assertNull(lastUpload());
    }
}
