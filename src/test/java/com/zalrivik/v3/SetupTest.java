package com.zalrivik.v3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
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
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.util.HistoryDeviceListManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** Job 16: a Wi-Fi speaker waiting for set-up over BLE advertises its serial number; the near-by search reads it. */
    @Test
    public void aSpeakerAdvertisingItsBleSetUpIsRecognisedByTheSearch() throws Exception {
        NearbyTest.allowNearbySearch();
        NearbyTest.openNearby("ble-setup");
        assertTrue(BleBasicScanWorker.currentBleScanStarted());
        // manufacturer data 0x4B03: a speaker (1), protocol 0x22, no owner; serial 2030-H4032000-42-00009, colour 0001,
        // power 80, access point ..:0A:0B:0C, address 192.168.1.50
        byte[] record = {2, 0x01, 0x06, 27, (byte) 0xFF, 0x4B, 0x03, 0x01, 0x22, 0x00, 0x00,
                0x20, 0x30, 'H', 0x40, 0x32, 0x00, 0x04, 0x20, 0x00, 0x09, 0x01, 0x00, 80, 0x0A, 0x0B, 0x0C,
                (byte) 192, (byte) 168, 1, 50};
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        android.bluetooth.le.ScanResult seen = new android.bluetooth.le.ScanResult(adapter.getRemoteDevice("5C:11:22:33:44:55"),
                ScanRecord.parseFromBytes(record), -50, System.nanoTime());
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        StartApp.settle();
        DeviceForOperator found = OperatorDeviceManager.getDeviceFromHisStoreByMac("2030-H4032000-42-00009");
        assertNotNull(found);
        assertEquals("0A:0B:0C", found.getApMacAddress().substring(9));

        // the speaker shows among the devices near by; the user taps it: the search stops and its set-up over BLE begins
        for (int i = 0; i < 5 && StartApp.find(StartApp.windows().get(0), "text:Tap to set up") == null; i++) StartApp.settle();
        NearbyTest.tap("Tap to set up");
        assertFalse(BleBasicScanWorker.currentBleScanStarted());
        assertEquals("2030-H4032000-42-00009", HistoryDeviceListManager.Companion.get().getSnOfConfigingWifiDevice());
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
