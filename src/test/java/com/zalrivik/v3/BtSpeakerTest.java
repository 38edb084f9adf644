package com.zalrivik.v3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.zalrivik.v3.activities.BTSelectSlaveActivity;
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.luci.BTCommand;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.SnAndColor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth speakers' own jobs: linking a second speaker (job 37). */
public class BtSpeakerTest extends AppTest {

    /** A notification of the speakers' own protocol (version 2): service 1 (information), this type and value. */
    private static byte[] notification(BTCommand type, byte[] value) {
        return BTPacket.genSmallRequestPacket(1, type.getService(), type.getCode(), 0, 1, 1, ByteBuffer.wrap(value), 2).array();
    }

    @Test
    public void aSecondSpeakerFoundNearbyIsLinkedToTheSpeaker() throws Exception {
        BtDevice speaker = BtDevice.paired("C4:67:B5:12:36:01", "Zalrivik Too", BlueToothUtil.SPP_UUID);
        // the app met this speaker before and keeps what it read then: it doesn't open a link of its own to ask again
        SCManager.getInstance().setMapMacToSnAndColor(Collections.singletonMap("C4:67:B5:12:36:01", new SnAndColor("2030-G0030000-42-00001", null)));
        speaker.addFromHome("link@example.com");
        AbstractSpeakerDevice node = DeviceManager.getInstance().getDevice("C4:67:B5:12:36:01");
        // a packet whose check sum is wrong is dropped; the speaker then tells its serial number: a GO 2
        byte[] serial = notification(BTCommand.Serial_Number, "2030-G0030000-42-00001".getBytes(StandardCharsets.UTF_8));
        byte[] broken = serial.clone();
        broken[broken.length - 1]++;
        speaker.answer(broken);
        assertEquals("", node.getSerialNum());
        speaker.answer(serial);
        for (int i = 0; i < 10 && node.getModel() == null; i++) StartApp.settle();
        assertEquals("2030-G0030000-42-00001", node.getSerialNum());

        speaker.tapOnHome();
        assertTrue(StartApp.current() instanceof SpeakerDetailActivity);
        StartApp.click("rl_select_plus");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof BTSelectSlaveGuideActivity);
        StartApp.click("listitem_common_bt");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof BTSelectSlaveActivity);
        // the phone's Bluetooth search finds a second speaker of the brand; the page lists it and the user picks it
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice second = adapter.getRemoteDevice("C4:67:B5:12:36:02");
        shadowOf(second).setName("Zalrivik Go");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, second));
        StartApp.settle();
        String before = speaker.sent();
        NearbyTest.tap("Zalrivik Go");
        // Create_Group (service 6, set) with the second speaker's address in the speaker's byte order
        String after = speaker.sentAfter(before, "06 02 04 06 67 C4 B5 02 36 12");
        assertTrue(after, after.contains("06 02 04 06 67 C4 B5 02 36 12"));
    }
}
