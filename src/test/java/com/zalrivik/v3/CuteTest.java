package com.zalrivik.v3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;
import com.zalrivik.v3.activities.CuteUpdateActivity;
import com.zalrivik.v3.activities.HeadsetDetailActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.fragments.CuteDetailFragment;
import com.zalrivik.v3.fragments.CuteSettingsFragment;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 42 and 50: the small "Cute" speaker, paired over Bluetooth and reached over BLE (GATT), from the home tab. */
public class CuteTest extends AppTest {

    @Test
    public void aCuteAddedFromHomeLinksOverBleAndOpensItsPageSettingsAndUpdate() throws Exception {
        NearbyTest.allowNearbySearch();
        BtDevice cute = BtDevice.paired("C4:67:B5:12:40:01", "Zalrivik Cute", BlueToothUtil.CUTE_SPP_UUID);
        shadowOf(cute.device).setConnected(true);
        signIn("cute@example.com");
        openHome();
        // the user adds the connected Cute; it talks over BLE, so the app opens no SPP link and waits for its advert
        cute.addOnHome();
        for (int i = 0; i < 5 && !BleBasicScanWorker.currentBleScanStarted(); i++) StartApp.settle();
        // it advertises (type 0x12, model 1, serial 2030-S0010000-42-00001, battery 80 %, address ..:12:40:01)
        byte[] record = {2, 0x01, 0x06, 22, (byte) 0xFF, 0x4B, 0x03, 0x12, 0x01,
                0x20, 0x30, 'S', '0', 0x01, 0x00, 0x00, 0x42, 0x00, 0x01, 0x00, 0x01, 0x00, 0x50, 0x01, 0x40, 0x12};
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ScanResult seen = new ScanResult(adapter.getRemoteDevice("D0:67:B5:12:40:01"), ScanRecord.parseFromBytes(record), -50, System.nanoTime());
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        StartApp.settle();
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice("C4:67:B5:12:40:01");
        assertTrue(String.valueOf(node), node.isCute());
        assertEquals(80, node.getBatteryLevelInt());
        // the app opens its GATT link; the Cute offers its service and tells its bird calls (command 818)
        BluetoothGatt gatt = (BluetoothGatt) BtDevice.field(node, "mGatt");
        BluetoothGattService service = new BluetoothGattService(BlueToothUtil.UUID_CUTE_BLE_SERVICE, 0);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(BlueToothUtil.UUID_CUTE_BLE_READ, 16, 1);
        read.addDescriptor(new BluetoothGattDescriptor(BlueToothUtil.UUID_CUTE_BLE_DESCRIPTOR, 16));
        service.addCharacteristic(read);
        service.addCharacteristic(new BluetoothGattCharacteristic(BlueToothUtil.UUID_CUTE_BLE_WRITE, 8, 16));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("D0:67:B5:12:40:01");
        StartApp.settle();
        notify(gatt, read, 818, 0x70);
        assertEquals("[1, 2, 3]", node.birdScreamList.toString());
        // with its calls known, the home tab's Cute opens its page, and the page's gear its settings
        cute.tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HeadsetDetailActivity);
        assertNotNull(shown(CuteDetailFragment.class));
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof SpeakerSettingsActivity);
        assertNotNull(shown(CuteSettingsFragment.class));
        StartApp.click("back");
        StartApp.settle();
        // it tells its firmware version (769) and serial number (770): the page asks the cloud, which offers version 200
        notify(gatt, read, 769, 0, 100);
        notify(gatt, read, 770, 0x20, 0x30, 'S', '0', 0x01, 0x00, 0x00, 0x42, 0x00, 0x01);
        for (int i = 0; i < 10 && node.getUpdateInfo().getUpdateStatus() != 75; i++) StartApp.settle();
        assertEquals("200", node.getOTAUpgradeInfo().getVersion());
        StartApp.click("speaker_detail_firmware_update");
        StartApp.settle();
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof CuteUpdateActivity);
    }

    /** The Cute answers a command over its GATT link: status 0 and this value. */
    private static void notify(BluetoothGatt gatt, BluetoothGattCharacteristic read, int command, int... value) throws Exception {
        byte[] payload = new byte[value.length + 1];
        for (int i = 0; i < value.length; i++) payload[i + 1] = (byte) value[i];
        read.setValue(new GaiaPacketBLE(0x034B, command | 0x8000, payload).getBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, read);
        StartApp.settle();
    }
}
