package com.zalrivik.v3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrivik.v3.activities.DeviceSetupSecondActivity;
import com.zalrivik.v3.activities.EnterWiFiPWActivity;
import com.zalrivik.v3.activities.NearByDevicesActivity;
import com.zalrivik.v3.activities.SetupNewDeviceActivity;
import com.zalrivik.v3.model.Network;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: a Wi-Fi speaker in set-up mode opens its own access point; the app finds it near by and leads the user to join it to the home network. */
public class SetupTest extends AppTest {

    private static ScanResult network(String ssid, String bssid, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.frequency = frequency;
        result.level = level;
        return result;
    }

    @Test
    public void theSpeakersAccessPointIsFoundNearByAndJoinedToTheHomeNetwork() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home", "10:20:30:40:50:60", 2412, -40),
                network("Home-5G", "10:20:30:40:50:61", 5180, -45),
                network("Zalrivik_Setup_A1", "C4:67:B5:01:02:03", 2437, -50)));
        NearbyTest.allowNearbySearch();
        NearbyTest.openNearby("setup");
        assertTrue(StartApp.current() instanceof NearByDevicesActivity);
        NearbyTest.tap("Product found");
        StartApp.click("alert_button_yes");
        StartApp.settle();

        assertTrue(StartApp.current() instanceof DeviceSetupSecondActivity);
        assertEquals("C4:67:B5:01:02:03", StartApp.current().getIntent().getStringExtra("APMACADDRESS"));
        TextView prompt = StartApp.current().findViewById(com.zalrivik.R.id.setup_text_prompt);
        assertEquals("Connect Zalrivik_Setup_A1 to the network 'Home' ?", prompt.getText().toString());
        tapRow("Next");
        assertTrue(StartApp.current() instanceof EnterWiFiPWActivity);
        assertEquals("Home", ((Network) StartApp.current().getIntent().getSerializableExtra("NETWORK")).getName());

        // the user types the home network's password; the app asks Android to join the speaker's access point to hand it on
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        int requests = shadowOf(connectivity).getNetworkCallbacks().size();
        ((TextView) StartApp.current().findViewById(com.zalrivik.R.id.edit_enter_password).findViewById(com.zalrivik.R.id.contents)).setText("home-secret");
        tapRow("Next");
        assertTrue(StartApp.current() instanceof SetupNewDeviceActivity);
        assertEquals("home-secret", StartApp.current().getIntent().getStringExtra("PASSWORD"));
        assertEquals("Zalrivik_Setup_A1", StartApp.current().getIntent().getStringExtra("SSID"));
        assertEquals(requests + 1, shadowOf(connectivity).getNetworkCallbacks().size());
    }

    /** Taps the row of the page's list that shows this text. */
    private static void tapRow(String text) throws Exception {
        View view = StartApp.find(StartApp.windows().get(0), "text:" + text);
        while (view != null && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        assertNotNull("no row shows " + text, view);
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        StartApp.settle();
    }
}
