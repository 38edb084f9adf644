package com.zalrivik.v3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.zalrivik.v3.activities.GaiaBleUpdateActivity;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.UUID;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: the first Air+ earbuds update over GAIA BLE (their own JVM: the home adds one pair of earbuds per run). */
public class GaiaBleOtaTest extends AppTest {

    @Test
    public void firstEarbudsUpdateOverBleAfterTheirGaiaServiceIsReady() throws Exception {
        EarbudOtaTest.budsWithOffer("C4:67:B5:12:34:59", "Zalrivik Air+", "1845-I0080000-04-00000");
        // Air+ buds that are not told apart by address update over GAIA BLE
        assertFalse(OtaInfoManage.isAirPlusDiscriminateMacAddress(DeviceManager.getInstance().getDevice("C4:67:B5:12:34:59")));
        EarbudOtaTest.openUpdate(GaiaBleUpdateActivity.class, "C4:67:B5:12:34:59");
        BluetoothGatt gatt = null;
        for (int i = 0; i < 5 && gatt == null; i++) {
            StartApp.settle();
            gatt = (BluetoothGatt) BtDevice.field(GaiaBleOtaManager.getInstance(), "gatt");
        }
        // the buds accept the BLE link and offer the GAIA service: the app turns on its notifications
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5"), 0);
        BluetoothGattCharacteristic response = new BluetoothGattCharacteristic(UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5"), 16, 1);
        response.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 16));
        service.addCharacteristic(response);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5"), 8, 16));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("C4:67:B5:12:34:59");
        StartApp.settle();
        assertTrue(shadowOf(gatt).isConnected());
        assertTrue(Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                response.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")).getValue()));
        // no upgrade engine answers on the buds: the transfer stops with an error and the screen waits to retry
        assertFalse(GaiaBleOtaManager.getInstance().isUpgrading());
        assertTrue(StartApp.current() instanceof GaiaBleUpdateActivity);
    }
}
