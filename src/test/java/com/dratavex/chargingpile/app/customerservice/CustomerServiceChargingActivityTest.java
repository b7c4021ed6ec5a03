/*
 * Tests of the charging-problem report form. Opened from an ended charge's details screen, it
 * shows the last order's number, times and pile number, takes a description of up to 100
 * characters and one photo, uploads them as type 3, then sends the user Home and removes its
 * compressed copy. Other tests open the form without extras to check the character limit, the
 * server's no-order message, photo removal, and the CsTest scenarios for unreadable photos and
 * leaving while compressing.
 */
package com.dratavex.chargingpile.app.customerservice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;
import com.dratavex.chargingpile.app.scancharging.ChargingDetailsActivity;
import com.dratavex.lib_utils.ImageUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceChargingActivityTest extends CsTest {

    /** As ChargingDetailsActivity starts it ("充不进电？立即上报异常"): no extras. For the rule tests. */
    private ActivityController<CustomerServiceChargingActivity> open() {
        // There are no extras, so the form has to find the signed-in user's last order by itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceChargingActivity.class);
        return Robolectric.buildActivity(CustomerServiceChargingActivity.class, intent).setup();
    }

    @Test
    public void reportsTheLastOrderWithOneCompressedPhotoAndGoesHome() throws Exception {
        // A balance of 20 lets the pay call succeed; the charge is for 60 minutes on port 1 of
        // pile 10001 and is then stopped, so the order has ended.
        String uid = signIn("13800000001");
        server.setBalance(uid, 20);
        JsonObject order = charge(uid, "10001", 1, 60);
        String orderNo = order.get("order_no").getAsString();
        // Stopping takes the order_id, whereas the details screen and the form use the order_no.
        post("api/order/stop", "uid=" + uid + "&oid=" + order.get("order_id").getAsString());
        File photo = jpeg("DCIM", "pile.jpg", 64, 48);

        // the ended charge's details, opened from the charging records, offer the report
        Intent details = new Intent(RuntimeEnvironment.getApplication(), ChargingDetailsActivity.class)
                .putExtra("order_no", orderNo).putExtra("form_type", "from_type_charging_list")
                .putExtra("show_abnormal", true);
        // form_type "from_type_charging_list" together with show_abnormal true marks the details
        // as opened from the charging records, which is where the report link is offered.
        ActivityController<ChargingDetailsActivity> detailsController =
                Robolectric.buildActivity(ChargingDetailsActivity.class, details).setup();
        TextView report = detailsController.get().findViewById(R.id.tv_end_charge);
        // The link's text is set only after the details load, so the wait checks both its text and
        // that it is shown.
        waitFor(() -> "充不进电？立即上报异常".equals(report.getText().toString()) && report.isShown());
        String started = ((TextView) detailsController.get().findViewById(R.id.tv_start_time)).getText().toString();
        String ended = ((TextView) detailsController.get().findViewById(R.id.tv_end_time)).getText().toString();
        // The start time is in the yyyy-MM-dd HH:mm:ss shape, and both times must reach the form
        // verbatim.
        assertTrue(started, started.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        report.performClick();
        CustomerServiceChargingActivity activity = follow(detailsController.get(), CustomerServiceChargingActivity.class);
        TextView no = activity.findViewById(R.id.tv_customer_service_no);
        TextView start = activity.findViewById(R.id.tv_customer_service_starttime);
        TextView end = activity.findViewById(R.id.tv_customer_service_endtime);
        // The form loads the order asynchronously, so its number field is empty until then.
        waitFor(() -> no.getText().length() > 0);
        assertEquals(orderNo, no.getText().toString());
        assertEquals(started, start.getText().toString());
        assertEquals(ended, end.getText().toString());
        EditText number = activity.findViewById(R.id.et_divice_number);
        assertEquals("10001", number.getText().toString());

        Button submit = activity.findViewById(R.id.bt_submit);
        EditText text = activity.findViewById(R.id.et_exception);
        TextView counter = activity.findViewById(R.id.tv_can_input);
        text.setText("插上以后一直不充电");
        // The counter shows 100 minus the typed length: the description has 9 characters, so it
        // reads 91.
        assertEquals("还可以输入91字", counter.getText().toString());
        // Text alone does not enable submit; a photo is also required.
        assertFalse(submit.isEnabled());

        RecyclerView grid = activity.findViewById(R.id.ry_view);
        Intent picker = pickFromGallery(activity, grid, 0, photo.getAbsolutePath());
        // The picker is asked for at most one photo, and afterwards the grid holds just that photo
        // with no add slot.
        assertEquals(1, picker.getIntExtra("max_count", 0));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The upload happens only after the photo has been compressed off the main thread, hence
        // the wait.
        waitFor(() -> lastUpload() != null);
        Map<String, String> upload = lastUpload();
        assertEquals(uid, upload.get("uid"));
        // This form sends type 3, and isUri is "0" because noOrUri holds a pile number, not a
        // scanned link.
        assertEquals("3", upload.get("type"));
        assertEquals("0", upload.get("isUri"));
        assertEquals("10001", upload.get("noOrUri"));
        assertEquals("插上以后一直不充电", upload.get("content"));
        // one image part: the compressed copy (IMG_<time>_0.jpg), not the picked file
        assertTrue(upload.get("files"), upload.get("files").matches("IMG_\\d+_0\\.jpg:\\d+"));

        // The success dialog's button starts Home, and the form finishes itself.
        Intent home = confirmSuccess(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        detailsController.destroy();
        // the compressed copy is deleted once the server has it
        File copies = new File(ImageUtils.getImageCacheDir());
        // The folder must end up with no files at all, so no copy from this submit may remain.
        waitFor(() -> copies.list().length == 0);
    }

    @Test
    public void theDescriptionStopsAtOneHundredCharacters() throws Exception {
        signIn("13800000001");
        CustomerServiceChargingActivity activity = open().get();
        EditText text = activity.findViewById(R.id.et_exception);
        StringBuilder long120 = new StringBuilder();
        // 120 digits cycling through 0..9; the form truncates them to the first 100, shows a toast
        // and leaves the counter at 0.
        for (int i = 0; i < 120; i++) long120.append(i % 10);
        text.setText(long120);
        assertEquals(long120.substring(0, 100), text.getText().toString());
        assertEquals("最多只能输入100字", ShadowToast.getTextOfLatestToast());
        assertEquals("还可以输入0字", ((TextView) activity.findViewById(R.id.tv_can_input)).getText().toString());
    }

    @Test
    public void withoutAnyOrderTheServersMessageShows() throws Exception {
        signIn("13800000001");
        CustomerServiceChargingActivity activity = open().get();
        // This user has no charge, so the server's message appears as a toast and the order and
        // pile fields stay empty.
        waitFor(() -> "没有订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_customer_service_no)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_divice_number)).getText().toString());
    }

    @Test
    public void removingTheOnePhotoBringsBackTheAddSlot() throws Exception {
        signIn("13800000001");
        CustomerServiceChargingActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.et_exception)).setText("不充电");
        RecyclerView grid = activity.findViewById(R.id.ry_view);
        pickFromGallery(activity, grid, 0, jpeg("DCIM", "p.jpg", 30, 20).getAbsolutePath());
        assertTrue(activity.findViewById(R.id.bt_submit).isEnabled());

        // The delete icon removes the only photo; idling 300 ms lets the grid's removal settle.
        cell(grid, 0).findViewById(R.id.iv_delect).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // With no paths left, submit is disabled again even though a description is still typed.
        assertTrue(activity.getImagePaths().isEmpty());
        assertFalse(activity.findViewById(R.id.bt_submit).isEnabled());
        View slot = cell(grid, 0);
        // Cell 0 is now the add slot: it has no delete icon, and tapping it opens the photo sheet
        // again.
        assertEquals(View.GONE, slot.findViewById(R.id.iv_delect).getVisibility());
        slot.findViewById(R.id.iv_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Native graphics: a file that holds no picture decodes to nothing, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnreadablePhotoOrLeavingWhileItIsCompressedSendsNothing() throws Exception {
        // The user signs in once, and both scenarios then run on fresh instances of this form.
        signIn("13800000001");
        submitUnreadablePhoto(CustomerServiceChargingActivity.class);
        leaveWhileCompressing(CustomerServiceChargingActivity.class);
    }
}
