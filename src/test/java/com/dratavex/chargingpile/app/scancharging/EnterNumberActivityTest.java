/*
 * Checks the typed-number path from the scan screen. The confirm button enables once text is
 * entered, and a "pile-socket" number opens the choice screen with that pile and socket. A
 * malformed or unknown number is refused with a dialog or toast, and nothing starts.
 */
package com.dratavex.chargingpile.app.scancharging;

import android.widget.EditText;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.scancharging.entity.ChargingPileSelectDetailsEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Typing the pile's number. */
public class EnterNumberActivityTest extends ChargeTest {

    private EnterNumberActivity enterNumber() throws Exception {
        ScanChargingActivity scan = openScan(home());
        click(scan, R.id.tv_enter_number);
        return next(scan, EnterNumberActivity.class);
    }

    /**
     * Setting the text triggers the screen's reaction to it, and settle lets that work run before
     * the next check.
     */
    private void type(EnterNumberActivity screen, String number) {
        ((EditText) screen.findViewById(R.id.et_number)).setText(number);
        settle();
    }

    @Test
    public void pileAndSocketOpenTheChoiceScreen() throws Exception {
        EnterNumberActivity screen = enterNumber();
        assertFalse(screen.findViewById(R.id.bt_confirm).isEnabled());
        // A pile number, a dash and a socket number: pile 10001, socket 3.
        type(screen, "10001-3");
        assertTrue(screen.findViewById(R.id.bt_confirm).isEnabled());
        click(screen, R.id.bt_confirm);
        SelectDurationActivity select = next(screen, SelectDurationActivity.class);
        ChargingPileSelectDetailsEntity pile = select.getIntent().getParcelableExtra("DATA_KEY");
        assertEquals("10001", pile.getDevice().getDno());
        assertEquals("3", pile.getSelected_port());
        assertEquals("3", text(select, R.id.tv_charge_port));
    }

    @Test
    public void wrongNumbersAreRefused() throws Exception {
        EnterNumberActivity screen = enterNumber();
        // A dash with no socket is refused by a dialog on the screen; a number the backend does
        // not know gets the server's toast instead.
        type(screen, "10001-");
        click(screen, R.id.bt_confirm);
        waitFor(() -> "编号有误|请输入充电桩上正确的编号".equals(dialogText()));
        dialogButton(true);
        type(screen, "99999");
        click(screen, R.id.bt_confirm);
        waitFor(() -> "该设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
