package com.dratavex.chargingpile.app.customerservice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.home.HomeActivity;

import com.dratavex.lib_utils.ImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CustomerServiceChargingActivityTest extends CsTest {

    /** As ChargingDetailsActivity starts it ("充不进电？立即上报异常"): no extras. */
    private ActivityController<CustomerServiceChargingActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceChargingActivity.class);
        return Robolectric.buildActivity(CustomerServiceChargingActivity.class, intent).setup();
    }

    @Test
    public void reportsTheLastOrderWithOneCompressedPhotoAndGoesHome() throws Exception {
        String uid = signIn("13800000001");
        server.setBalance(uid, 20);
        String orderNo = charge(uid, "10001", 1, 60);
        File photo = jpeg("DCIM", "pile.jpg", 64, 48);

        CustomerServiceChargingActivity activity = open().get();
        TextView no = activity.findViewById(R.id.tv_customer_service_no);
        TextView start = activity.findViewById(R.id.tv_customer_service_starttime);
        TextView end = activity.findViewById(R.id.tv_customer_service_endtime);
        waitFor(() -> no.getText().length() > 0);
        assertEquals(orderNo, no.getText().toString());
        assertTrue(start.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(end.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        EditText number = activity.findViewById(R.id.et_divice_number);
        assertEquals("10001", number.getText().toString());

        Button submit = activity.findViewById(R.id.bt_submit);
        EditText text = activity.findViewById(R.id.et_exception);
        TextView counter = activity.findViewById(R.id.tv_can_input);
        text.setText("插上以后一直不充电");
        assertEquals("还可以输入91字", counter.getText().toString());
        assertFalse(submit.isEnabled());

        RecyclerView grid = activity.findViewById(R.id.ry_view);
        Intent picker = pickFromGallery(activity, grid, 0, photo.getAbsolutePath());
        assertEquals(1, picker.getIntExtra("max_count", 0));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(submit.isEnabled());

        submit.performClick();
        waitFor(() -> lastUpload() != null);
        Map<String, String> upload = lastUpload();
        assertEquals(uid, upload.get("uid"));
        assertEquals("3", upload.get("type"));
        assertEquals("0", upload.get("isUri"));
        assertEquals("10001", upload.get("noOrUri"));
        assertEquals("插上以后一直不充电", upload.get("content"));
        // one image part: the compressed copy (IMG_<time>_0.jpg), not the picked file
        assertTrue(upload.get("files"), upload.get("files").matches("IMG_\\d+_0\\.jpg:\\d+"));

        waitFor(() -> activity.isFinishing() || org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Intent home = confirmSuccess(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the compressed copy is deleted once the server has it
        File copies = new File(ImageUtils.getImageCacheDir());
        waitFor(() -> copies.list().length == 0);
    }
}
