/*
 * Walks the app's first launch under Robolectric: the terms dialog, the location page, the home
 * tabs, and a Wi-Fi state change once home is reached. StartApp starts the app, clicks views by
 * their id names and settles pending work. The tests then check SCManager's agreement flag, the
 * fragments shown, and WifiStateChangeReceiver's connected flag. Each click is followed by settle,
 * so the work it posts has run before the next click or assertion.
 */
package com.zalrivik.v3;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.fragments.LocationPermissionFragment;
import com.zalrivik.v3.fragments.MainFragment;
import com.zalrivik.v3.fragments.PushInformationListG2Fragment;
import com.zalrivik.v3.fragments.SettingsFragmentG2;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;
import com.zalrivik.v3.receivers.WifiStateChangeReceiver;
import com.zalrivik.v3.util.SCManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The first start from the launcher: the two-step terms dialog, the location page, then the home tabs. */
public class StartUpTest extends AppTest {

    @Test
    public void firstStartAgreesToTermsAndReachesTheHomeTabs() throws Exception {
        StartApp.launch(null, null);
        // The terms dialog appears over HomeActivity itself, and nothing is agreed before a button
        // is pressed.
        assertTrue(StartApp.current() instanceof HomeActivity);
        assertFalse(SCManager.getInstance().isAgree());
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertTrue(SCManager.getInstance().isAgree());
        assertNotNull(shown(LocationPermissionFragment.class));

        // Skipping the location permission still leads to the home tabs, with no grant given.
        StartApp.click("permissionLocationSkip");
        StartApp.settle();
        assertNotNull(shown(MainFragment.class));
        assertNotNull(shown(SpeakerSoundSpaceFragment.class));
        StartApp.click("navigation_notifications");
        StartApp.settle();
        assertNotNull(shown(SettingsFragmentG2.class));
        StartApp.click("navigation_dashboard");
        StartApp.settle();
        assertNotNull(shown(PushInformationListG2Fragment.class));
        StartApp.click("navigation_home");
        StartApp.settle();
        // Returning to the home tab removes the settings fragment, so shown() finds none.
        assertNull(shown(SettingsFragmentG2.class));
    }

    @Test
    public void disagreeingTwiceClosesTheApp() throws Exception {
        StartApp.launch(null, null);
        StartApp.click("alert_button_no");
        StartApp.settle();
        // The first refusal only moves the dialog to its second step; this second refusal is what
        // finishes the activity.
        StartApp.click("alert_button_no");
        StartApp.settle();
        assertTrue(StartApp.current().isFinishing());
        // Refusing leaves the agreement flag unset.
        assertFalse(SCManager.getInstance().isAgree());
    }

    /** Issue 57: Wi-Fi switched off and on again, joining no network, is not reported as connected. */
    @Test
    public void wifiSwitchedOnWithoutANetworkIsNotReportedConnected() throws Exception {
        openHome();
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // Settling after the disabled broadcast lets the receiver handle the off state before it
        // sees the on state.
        StartApp.settle();
        wifi.setWifiEnabled(true);
        // on again, but joined to no network
        Shadows.shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // Six seconds of main-looper time pass, so any delayed check the receiver posts after the
        // enabled broadcast has run before the assertion.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(WifiStateChangeReceiver.isConnected());
    }
}
