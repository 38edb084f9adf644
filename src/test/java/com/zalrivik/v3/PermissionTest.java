package com.zalrivik.v3;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.activities.NearByDevicesActivity;
import com.zalrivik.v3.activities.PermissionOpenSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With only some of the permissions the near-by search needs, its page leads to a page that tells which are
 *  missing, and from there to Android's request for them. */
public class PermissionTest extends AppTest {

    @Test
    public void withLocationOnlyTheBannerLeadsToThePermissionPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        NearbyTest.openNearby("permission");
        assertTrue(StartApp.current() instanceof NearByDevicesActivity);
        View banner = StartApp.current().findViewById(R.id.layout_permission);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        StartApp.settle();
        assertTrue(StartApp.current() instanceof PermissionOpenSettingActivity);
        // location is allowed, the near-by devices (Bluetooth) permission is still to be given
        assertEquals(View.VISIBLE, StartApp.current().findViewById(R.id.locationOpen).getVisibility());
        assertEquals(View.GONE, StartApp.current().findViewById(R.id.ivLocationSetting).getVisibility());
        assertEquals(View.GONE, StartApp.current().findViewById(R.id.blueOpen).getVisibility());
        assertEquals(View.VISIBLE, StartApp.current().findViewById(R.id.ivBlueSetting).getVisibility());

        // the near-by devices row explains first; Allow leads to Android's permission request, which the user allows
        StartApp.click("openBlueToothPermission");
        StartApp.settle();
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertEquals(PackageManager.PERMISSION_GRANTED, StartApp.current().checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN));
    }
}
