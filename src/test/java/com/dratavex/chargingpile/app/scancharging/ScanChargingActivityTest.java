/*
 * Drives the scan screen by feeding text to its scanner listener. A pile link opens the choice
 * screen, and a non-link or a foreign link gets the wrong-code dialog. When the backend refuses an
 * unknown or offline pile, its message is shown and nothing starts. Opened with "is_finish", the
 * screen instead returns the scanned text as its result. The flashlight and help controls are
 * checked separately.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.content.Intent;
import android.view.View;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;
import com.dratavex.chargingpile.app.usercenter.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a pile. */
public class ScanChargingActivityTest extends ChargeTest {

    @Test
    public void scannedPileOpensItsChoiceScreen() throws Exception {
        ScanChargingActivity scan = openScan(home());
        scan(scan, link("10001", "3"));
        SelectDurationActivity select = next(scan, SelectDurationActivity.class);
        ChargingPileSelectDetailsEntity pile = select.getIntent().getParcelableExtra("DATA_KEY");
        assertEquals("10001", pile.getDevice().getDno());
        assertEquals("3", text(select, R.id.tv_charge_port));
        // The device line combines the pile number with the pile's type.
        assertEquals("设备编号：10001 - 慢充", text(select, R.id.tv_device_info));
    }

    @Test
    public void unknownPileShowsItsDialogAndTheNextScanOpensThePile() throws Exception {
        ScanChargingActivity scan = openScan(home());
        scan(scan, link("99999", "1"));
        // The backend's answer arrives later, so the test waits for the dialog's message instead
        // of asserting at once.
        waitFor(() -> dialogText() != null && dialogText().endsWith("该设备不存在"));
        assertNull(shadowOf(scan).getNextStartedActivity());
        dialogButton(true);
        assertNull("the button closes the dialog", dialogText());
        // Once the dialog is closed, a further scan is accepted: the screen is not stuck on the
        // failed one.
        scan(scan, link("10001", "1"));
        next(scan, SelectDurationActivity.class);
    }

    @Test
    public void otherCodesAndServerRefusalsShowTheirDialogs() throws Exception {
        ScanChargingActivity scan = openScan(home());
        scan(scan, "10001");                              // not a link
        assertEquals("二维码有误|请扫描充电桩上正确的二维码", dialogText());
        dialogButton(true);
        // A link to another host fails the same check, even with a "no" parameter.
        scan(scan, "http://shop.example/item?no=10001");
        assertEquals("二维码有误|请扫描充电桩上正确的二维码", dialogText());
        dialogButton(true);
        scan(scan, link("10004", "1"));
        waitFor(() -> dialogText() != null && dialogText().endsWith("设备离线，请换一台设备"));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void openedToReadACodeItReturnsTheText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanChargingActivity.class);
        // "is_finish" turns the screen into a code reader for its caller and hides the
        // enter-number option.
        intent.putExtra("is_finish", true);
        ScanChargingActivity scan = build(ScanChargingActivity.class, intent);
        assertEquals(View.GONE, scan.findViewById(R.id.tv_enter_number).getVisibility());
        scan(scan, link("10002", "2"));
        assertTrue(scan.isFinishing());
        // The full text comes back under "SCAN_KEY", with no backend lookup.
        assertEquals(link("10002", "2"), shadowOf(scan).getResultIntent().getStringExtra("SCAN_KEY"));
    }

    @Test
    public void flashlightTogglesAndHelpOpensTheGuide() throws Exception {
        ScanChargingActivity scan = openScan(home());
        click(scan, R.id.tv_flashlight);
        // The label switches between the turn-off and turn-on texts on each tap.
        assertEquals("关闭手电筒", text(scan, R.id.tv_flashlight));
        click(scan, R.id.tv_flashlight);
        assertEquals("打开手电筒", text(scan, R.id.tv_flashlight));
        click(scan, R.id.tv_help_description);
        Intent help = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://web.example/html/help?hide", help.getStringExtra("url"));
    }
}
