/*
 * Tests the app's Bluetooth LE link to a charging pile under Robolectric, from scanning through
 * connecting, the GATT exchange and disconnecting. Scan results are fed to the app's registered
 * ScanCallback, and connect, stop and scan requests go through EventBus. link() wraps the app's
 * GATT callback so that connection, discovery and descriptor callbacks arrive later on the main
 * looper, and none arrive after close. answered() and connected() build a connected pile whose
 * 3af0 service notify() can then drive. The shared lists states and subscribed record the
 * BleStateEvents the app posts and the client configurations it writes, so tests can compare their
 * order.
 */
package com.dratavex.chargingpile.app.scancharging.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.chargingpile.R;
import com.dratavex.chargingpile.app.customerservice.CsTest;
import com.dratavex.chargingpile.app.scancharging.ChargeTest;
import com.dratavex.chargingpile.app.scancharging.ScanChargingActivity;
import com.dratavex.chargingpile.app.scancharging.SelectDurationActivity;
import com.dratavex.chargingpile.app.usercenter.AbnormalReportActivity;
import com.dratavex.chargingpile.utils.bus.EventBus;
import com.dratavex.chargingpile.utils.bus.event.BleEvent;
import com.dratavex.chargingpile.utils.bus.event.BleStateEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pile's Bluetooth LE link, kept by the scan screen. */
public class BluetoothHelperTest extends ChargeTest {

    /**
     * The Robolectric default adapter; scanning() reads the LE scanner from it and the
     * Bluetooth-off test disables it.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The pile that connected() and answered() use; connect events name it "10001", so the name
     * has to match.
     */
    private final BluetoothDevice near = device("00:11:22:33:44:01", "10001");

    /**
     * Gets the remote device for the address from the default adapter and sets its name through
     * the shadow, because connect events pick piles by name and scan results carry only the
     * device.
     */
    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(d).setName(name);
        return d;
    }

    /**
     * Expands a 16-bit id into the Bluetooth base UUID, e.g. "3af0" becomes
     * "00003af0-0000-1000-8000-00805f9b34fb".
     */
    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Parses space-separated hex pairs: "ee 03" becomes "ee03", giving {(byte) 238 = -18, 3}; an
     * odd trailing digit is dropped because length / 2 rounds down.
     */
    private static byte[] bytes(String hex) {
        hex = hex.replace(" ", "");
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /**
     * Null means the app has no scan registered; otherwise the first registered callback is
     * returned.
     */
    private ScanCallback scanning() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        return shadowOf(scanner).getScanCallbacks().isEmpty() ? null : shadowOf(scanner).getScanCallbacks().iterator().next();
    }

    /**
     * Delivers a result with no scan record and a timestamp of 0, then settles so the app has
     * handled it before the caller checks anything.
     */
    private void seen(ScanCallback scan, BluetoothDevice device, int rssi) {
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, rssi, 0));
        settle();
    }

    /**
     * Settles after posting so that whatever the event starts has run before the next assertion.
     */
    private static void post(Object event) {
        EventBus.getInstance().post(event);
        settle();
    }

    /**
     * BleStateEvent states in arrival order, compared through toString, e.g. "[3, 2]".
     */
    private final List<Integer> states = new ArrayList<>();

    /**
     * The caller must unsubscribe before reading states, or later events would still append to it.
     */
    private Subscription listen() {
        return EventBus.getInstance().toObservable(BleStateEvent.class).subscribe(new Action1<BleStateEvent>() {
            @Override
            public void call(BleStateEvent e) {
                states.add(e.getState());
            }
        });
    }

    /** the pile's GATT service 3af0: counter request and notify, unlock notify (with their client configurations), coin and keep-alive writes */
    private static BluetoothGattService pileService() {
        BluetoothGattService service = new BluetoothGattService(uuid("3af0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // 3af2 and 3af4 are write-only and carry no descriptor.
        for (String id : new String[]{"3af2", "3af4"}) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid(id),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        for (String id : new String[]{"3af1", "3af3"}) {
            // The property flags are OR-ed: 3af1 gets NOTIFY and WRITE, 3af3 only NOTIFY.
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(id), BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    | (id.equals("3af1") ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0), BluetoothGattCharacteristic.PERMISSION_READ);
            // The 2902 descriptor is what the app writes to turn notifications on; link() logs
            // each such write into subscribed.
            c.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
        }
        return service;
    }

    /** the client configurations the app wrote at the pile, with their values */
    private final List<String> subscribed = new ArrayList<>();

    /** the pile notifies a characteristic */
    private static void notify(BluetoothGatt gatt, String shortId, String hex) {
        // Needs pileService() to have been added to this GATT, as answered() does; otherwise
        // getService returns null.
        BluetoothGattCharacteristic c = gatt.getService(uuid("3af0")).getCharacteristic(uuid(shortId));
        c.setValue(bytes(hex));
        // Calls the callback directly, and link() forwards this one at once, so settle() then runs
        // whatever the app posted in reaction.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        settle();
    }

    /**
     * The app's GATT link to a device, with its callbacks delivered as the platform does: later, from
     * outside the call that caused them, and none after close (the shadow calls them inside disconnect()).
     */
    private BluetoothGatt link(BluetoothDevice device) {
        // Takes the first GATT the app opened to the device; get(0) throws if the app has not
        // connected yet.
        final BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        // Callbacks posted here run only when the main looper is settled or idled.
        final Handler binder = new Handler(Looper.getMainLooper());
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt g, final int status, final int state) {
                binder.post(new Runnable() {
                    @Override
                    public void run() {
                        // isClosed is checked when the post runs, not when it is made, so a
                        // callback queued before close is dropped.
                        if (!shadowOf(gatt).isClosed()) app.onConnectionStateChange(g, status, state);
                    }
                });
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt g, final int status) {
                binder.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!shadowOf(gatt).isClosed()) app.onServicesDiscovered(g, status);
                    }
                });
            }

            @Override
            public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
                // Logged at once, before posting, so a write is recorded even if the link closes
                // first; entries read like "3af1[1, 0]".
                subscribed.add(d.getCharacteristic().getUuid().toString().substring(4, 8) + Arrays.toString(d.getValue()));
                binder.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!shadowOf(gatt).isClosed()) app.onDescriptorWrite(g, d, status);
                    }
                });
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                // Forwarded synchronously, unlike the other callbacks.
                app.onCharacteristicChanged(g, c);
            }
        });
        return gatt;
    }

    /** The scan screen open, the pile seen and connected through the bus; its GATT link. */
    private BluetoothGatt connected() {
        // Needs a running scan (openScan first); otherwise scanning() is null and seen() throws.
        seen(scanning(), near, -60);
        post(BleEvent.createConnectEvent("10001"));
        return answered();
    }

    /** The pile answers the app's connection to it; its GATT link. */
    private BluetoothGatt answered() {
        // The callback must be wrapped before notifyConnection, or the connection callback would
        // bypass the delayed delivery.
        BluetoothGatt gatt = link(near);
        // The service is added before connecting so that the discovery that follows the connection
        // finds it.
        shadowOf(gatt).addDiscoverableService(pileService());
        shadowOf(gatt).notifyConnection(near.getAddress());
        settle();
        return gatt;
    }

    @Test
    public void scanKeepsPilesByNameAndTheBusConnectsDisconnectsAndRescans() throws Exception {
        openScan(home());
        ScanCallback scan = scanning();
        assertTrue("scanning with Bluetooth on", scan != null);
        // far is first seen at -95, much weaker than near's -60.
        BluetoothDevice far = device("00:11:22:33:44:02", "10002");
        seen(scan, near, -60);
        seen(scan, far, -95);

        post(BleEvent.createConnectEvent("10001"));
        // Exactly one GATT to near, and the scan stops once connecting starts.
        assertEquals(1, shadowOf(near).getBluetoothGatts().size());
        assertTrue("no scan once connecting", scanning() == null);

        post(BleEvent.createConnectEvent("10002"));      // too weak when seen: unknown, so scan for it
        // No GATT is opened to far; a fresh scan starts instead.
        assertTrue(shadowOf(far).getBluetoothGatts().isEmpty());
        assertTrue(scanning() != null);
        // Seen again at -70, far is connected to and the scan stops.
        seen(scanning(), far, -70);
        assertEquals("connected once seen", 1, shadowOf(far).getBluetoothGatts().size());
        assertTrue(scanning() == null);

        // Listening starts after the connect events, so only the states that follow are recorded:
        // 3 after the connection, 2 after the stop.
        Subscription listening = listen();
        BluetoothGatt link = link(far);
        shadowOf(link).notifyConnection(far.getAddress());
        settle();
        post(BleEvent.createStopEvent());
        // Stop both disconnects and closes the link.
        assertTrue("disconnected and closed", !shadowOf(link).isConnected() && shadowOf(link).isClosed());
        post(BleEvent.createScanEvent());
        assertTrue("scanning again", scanning() != null);
        // Unsubscribed before reading, so states is fixed at two entries.
        listening.unsubscribe();
        assertEquals("[3, 2]", states.toString());
    }

    @Test
    public void counterNotifyGetsTheCoinCommandAndUnlockIsReported() throws Exception {
        openScan(home());
        Subscription listening = listen();
        BluetoothGatt gatt = connected();
        // Once connected, the latest write is the keep-alive frame.
        assertArrayEquals("keep-alive", bytes("ee 03 66 0a"), shadowOf(gatt).getLatestWrittenBytes());

        // Each counter notify on 3af1 is answered with a 20-byte write, and a different counter
        // gives a different write.
        notify(gatt, "3af1", "ee 01 88 00 00 00 00 0a");
        assertArrayEquals(bytes("ee 02 65 60 8c 9f f5 92 f8 55 8a 0f e1 0d bc 8d b8 c2 40 df"),
                shadowOf(gatt).getLatestWrittenBytes());
        notify(gatt, "3af1", "ee 01 88 ff ff ff ff 0a");
        assertArrayEquals(bytes("ee 02 0a 73 ee 98 e8 07 17 36 b7 a9 49 0d de b1 5e 24 ad a8"),
                shadowOf(gatt).getLatestWrittenBytes());

        notify(gatt, "3af3", "ee 02 88 01 0a");           // not the unlock answer
        notify(gatt, "3af3", "ee 02 88 00 0a");
        listening.unsubscribe();
        // 3 comes from the connection and 1 only from the second 3af3 notify; the first adds
        // nothing.
        assertEquals("[3, 1]", states.toString());
    }

    @Test
    public void theAppTurnsOnThePilesNotificationsBeforeTheKeepAlive() throws Exception {
        openScan(home());
        BluetoothGatt gatt = connected();
        // Both notify characteristics get ENABLE_NOTIFICATION_VALUE ({1, 0}), 3af1 first; the
        // keep-alive is still the latest write afterwards.
        assertEquals("[3af1[1, 0], 3af3[1, 0]]", subscribed.toString());
        assertArrayEquals("keep-alive", bytes("ee 03 66 0a"), shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void choiceScreenConnectsToThePileItShowsAndKeepsTheLink() throws Exception {
        ScanChargingActivity scan = openScan(home());
        // The pile must be seen before its code is scanned so the app already knows it by name.
        seen(scanning(), near, -60);
        scan(scan, link("10001", "1"));
        SelectDurationActivity select = next(scan, SelectDurationActivity.class);
        BluetoothGatt gatt = answered();
        assertArrayEquals("keep-alive", bytes("ee 03 66 0a"), shadowOf(gatt).getLatestWrittenBytes());
        // The countdown drops one per second: 58 after 2 s and 45 after 15 s in all, both counted
        // from 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, select.findViewById(R.id.tv_connected).getVisibility());
        assertEquals("58", text(select, R.id.tv_countdown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("45", text(select, R.id.tv_countdown));
        // 15 s have passed, beyond the 10 s that time out an unanswered pile in the next test, yet
        // no dialog appears once connected.
        assertEquals("connected: no timeout", null, dialogText());
        assertEquals("nor a second connection", 1, shadowOf(near).getBluetoothGatts().size());

        // A disconnection from the pile updates the hint on the duration screen and opens a
        // dialog.
        shadowOf(gatt).notifyDisconnection(near.getAddress());
        settle();
        assertEquals("设备连接已断开", text(select, R.id.tv_connection_hint_three));
        assertEquals("当前设备连接已断开", text(dialog().findViewById(R.id.tv_title)));
    }

    @Test
    public void unansweredPileTimesOutToTheAbnormalReport() throws Exception {
        SelectDurationActivity select = choose("10001", "1");
        // No dialog at 9 s and one by 10 s, so the timeout falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(null, dialogText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("设备连接超时|请重新扫码，或上报异常", dialogText());
        // dialogButton(false) leads from the timeout dialog to the abnormal report screen.
        dialogButton(false);
        AbnormalReportActivity report = next(select, AbnormalReportActivity.class);
        // The report screen is prefilled with the pile's number.
        assertEquals("10001", text(report, R.id.et_divice_number));
        ((EditText) report.findViewById(R.id.et_exception)).setText("插座没有通电");
        CsTest.pickFromGallery(report, report.findViewById(R.id.ry_view), 0,
                CsTest.jpeg("DCIM", "1.jpg", 40, 30).getAbsolutePath(), CsTest.jpeg("DCIM", "2.jpg", 40, 30).getAbsolutePath());
        click(report, R.id.bt_submit);
        CsTest.confirmSuccess(report);
        // The upload carries the pile number as noOrUri, the typed text as content and the two
        // picked images as a comma-separated files list.
        Map<String, String> upload = lastUpload();
        assertEquals("10001", upload.get("noOrUri"));
        assertEquals("插座没有通电", upload.get("content"));
        assertEquals(2, upload.get("files").split(",").length);
    }

    @Test
    public void bluetoothTurnedOffAsksToTurnItOn() throws Exception {
        ScanChargingActivity scan = openScan(home());
        // The adapter is disabled as well as broadcast, so its state and the broadcast agree.
        shadowOf(adapter).setEnabled(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        settle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("充电需要打开蓝牙，是否打开？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The positive button asks the system to enable Bluetooth.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent enable = shadowOf(scan).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // Refusing (RESULT_CANCELED) closes the scan screen.
        shadowOf(scan).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertTrue("refused: the scan screen closes", scan.isFinishing());
    }
}
