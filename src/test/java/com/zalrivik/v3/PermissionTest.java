package com.zalrivik.v3;

import android.Manifest;

import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.NearByDevicesActivity;
import com.zalrivik.v3.util.SCManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: the home tab's near-by card asks for the Bluetooth and location permissions before it scans, once. */
public class PermissionTest extends AppTest {

    @Test
    public void nearByCardExplainsThePermissionsOnceThenOpensTheScan() throws Exception {
        openHome();
        assertFalse(SCManager.getInstance().getPermissionDialogIsShow());
        StartApp.click("nearByDeviceHead");
        StartApp.settle();
        assertTrue(SCManager.getInstance().getPermissionDialogIsShow());
        assertTrue(StartApp.current() instanceof HomeActivity);
        StartApp.click("alert_button_no");
        StartApp.settle();

        StartApp.click("nearByDeviceHead"); // asked already: the scan page opens
        StartApp.settle();
        assertTrue(StartApp.current() instanceof NearByDevicesActivity);
    }

    @Test
    public void nearByCardOpensTheScanAtOnceWhenThePermissionsAreGranted() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openHome();
        StartApp.click("nearByDeviceHead");
        StartApp.settle();
        assertFalse(SCManager.getInstance().getPermissionDialogIsShow());
        assertTrue(StartApp.current() instanceof NearByDevicesActivity);
    }
}
