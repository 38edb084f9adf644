package com.zalrivik.v3;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.zalrivik.v3.activities.AddDeviceGuideActivity;
import com.zalrivik.v3.activities.NearByDevicesActivity;
import com.zalrivik.v3.model.GumUserDeviceList;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.util.HistoryDeviceListManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The near-by card of the home tab searches for devices near the phone; one found is added to "my devices". */
public class NearbyTest extends AppTest {

    /** The phone has Bluetooth LE, Bluetooth is on and the user allowed near-by devices and location when the app asked. */
    static void allowNearbySearch() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /** Signs in, opens the home tabs and taps the near-by card (above the list or at its head) once the home page has stopped waiting. */
    static void openNearby(String user) throws Exception {
        signIn(user + "-" + System.nanoTime() + "@example.com");
        openHome();
        for (int i = 0; i < 5 && StartApp.find(StartApp.windows().get(0), "text:Nearby devices") == null; i++) StartApp.settle();
        tap("Nearby devices");
        if (!(StartApp.current() instanceof NearByDevicesActivity)) {
            // the card at the head of the list asks once for the permissions first: the user declines, taps again
            StartApp.click("alert_button_no");
            StartApp.settle();
            tap("Nearby devices");
        }
    }

    @Test
    public void theNearbyCardFindsTheSpeakerOnTheNetworkAndAddsItToMyDevices() throws Exception {
        allowNearbySearch();
        openNearby("nearby");
        assertTrue(StartApp.current() instanceof NearByDevicesActivity);
        assertTrue("the BLE search runs while the page shows", BleBasicScanWorker.currentBleScanStarted());
        assertEquals(View.GONE, StartApp.current().findViewById(com.zalrivik.R.id.permission_layout).getVisibility());

        String sn = StandIns.speaker().value(769);
        assertFalse(HistoryDeviceListManager.Companion.get().isMineBySerialNumber(sn));
        tap("Living Room");
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertTrue(HistoryDeviceListManager.Companion.get().isMineBySerialNumber(sn));
        GumUserDeviceList mine = AppTest.<GumUserDeviceList>await(cb -> com.zalrivik.v3.net.AudioGumRequest.getAllUserDeviceList(null, cb));
        assertTrue(mine.toString(), mine.toString().contains(sn));
    }

    @Test
    public void withoutPermissionsThePageAsksForThemAndOffersTheManualAdd() throws Exception {
        openNearby("nearby-denied");
        assertTrue(StartApp.current() instanceof NearByDevicesActivity);
        assertEquals(View.VISIBLE, StartApp.current().findViewById(com.zalrivik.R.id.permission_layout).getVisibility());
        assertEquals(View.GONE, StartApp.current().findViewById(com.zalrivik.R.id.nestedScrollView).getVisibility());
        StartApp.click("add_manual_device");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof AddDeviceGuideActivity);
    }

    /** Taps the row or tile that shows this text, as a finger does: the nearest clickable view around it. */
    static void tap(String text) throws Exception {
        List<View> roots = StartApp.windows();
        View view = null;
        for (int i = roots.size() - 1; i >= 0 && view == null; i--) view = StartApp.find(roots.get(i), "text:" + text);
        while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        assertNotNull("no view to tap shows " + text, view);
        view.performClick();
        StartApp.settle();
    }
}
