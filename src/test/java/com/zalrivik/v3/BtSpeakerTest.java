package com.zalrivik.v3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.zalrivik.v3.activities.BTSelectSlaveActivity;
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity;
import com.zalrivik.v3.activities.QuickGuideBtActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.UpCueSelectActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import btspeaker.BtSpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth speakers' own jobs: linking a second speaker (job 37), the Boat's audio cues (job 40). */
public class BtSpeakerTest extends AppTest {

    @Test
    public void aSecondSpeakerFoundNearbyIsLinkedToTheSpeaker() throws Exception {
        BtSpeakerStandIn speaker = LinkedDevices.btSpeaker("C4:67:B5:12:36:01", "Zalrivik Too");
        signIn("link@example.com");
        openHome();
        StartApp.click("text:Add");
        // on its SPP link the app asked its serial number and colour: a GO 2
        AbstractSpeakerDevice node = DeviceManager.getInstance().getDevice("C4:67:B5:12:36:01");
        for (int i = 0; i < 10 && node.getModel() == com.zalrivik.v3.enums.SpeakerModel.UNKNOWN; i++) StartApp.settle();
        assertEquals("2030-G0030000-42-00001", node.getSerialNum());

        NearbyTest.tap("Zalrivik Too");
        if (StartApp.current() instanceof QuickGuideBtActivity) StartApp.click("tv_skip");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof SpeakerDetailActivity);
        StartApp.click("rl_select_plus");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof BTSelectSlaveGuideActivity);
        StartApp.click("listitem_common_bt");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof BTSelectSlaveActivity);
        // the phone's Bluetooth search finds the second speaker nearby; the page lists it and the user picks it
        NearbyTest.tap("Zalrivik Go");
        // the speaker took Create_Group with the second speaker's address, in its byte order, as its companion
        for (int i = 0; i < 10 && speaker.value(6, 3) == null; i++) StartApp.settle();
        assertEquals("67 C4 B5 02 36 12", Util.Convert.toHexString(speaker.value(6, 3)));
    }

    @Test
    public void boatSettingsListTheCuePackagesForItsFirmware() throws Exception {
        NearbyTest.allowNearbySearch();
        BtDevice boat = BtDevice.paired("C4:67:B5:12:35:01", "Zalrivik Boat", BlueToothUtil.LORVEVEL_SPP_UUID);
        signIn("cue@example.com");
        openHome();
        for (int i = 0; i < 5 && !BleBasicScanWorker.currentBleScanStarted(); i++) StartApp.settle();
        // the Boat advertises over BLE (protocol V2): linkable over BLE and SPP, address ..:12:35:01, serial 1845-O0060000-04-00000
        byte[] record = {2, 0x01, 0x06, 20, (byte) 0xFF, 0x4B, 0x03, 0x07, 0x00, 0x07, 0x12, 0x35, 0x01, 80,
                0x18, 0x45, 'O', 0x00, 0x60, 0x00, 0x00, 0x40, 0x00, 0x00};
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ScanResult seen = new ScanResult(adapter.getRemoteDevice("D0:67:B5:12:35:01"), ScanRecord.parseFromBytes(record), -50, System.nanoTime());
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        StartApp.settle();
        boat.linkFromHome();
        // the app asks for all its information (RACE id 0x18); the Boat answers firmware 120 among the rest
        assertTrue(boat.sent(), boat.sent().contains("05 5A 02 00 18 00"));
        boat.answer(EarbudPacketTest.response(24, new byte[]{0, 23, 0, 120, 0, 1, 80, 1, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66}));
        NearbyTest.tap("Boat");
        if (StartApp.current() instanceof QuickGuideBtActivity) StartApp.click("tv_skip");
        StartApp.settle();
        // the Boat's settings offer its cues (firmware above 40); their page lists the packages the cue service has for firmware 120
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof SpeakerSettingsActivity);
        StartApp.click("layoutCueSelect");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof UpCueSelectActivity);
        String texts = StartApp.describe();
        assertTrue(texts, texts.contains("\nClassic\n") && !texts.contains("Nature"));
    }
}
