package com.zalrivik.v3;

import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.activities.HeadsetDetailActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.SpeakerUpdateActivity;
import com.zalrivik.v3.activities.TypeCForceUpdateGuideActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.luci.BTCommand;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.TaskQueue;
import com.zalrivik.v3.luci.UsbProtocolTool;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import usbdevice.UsbDeviceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wired USB-C earphone (TypeC Plus), found on the phone's USB host port, and its settings. */
public class UsbDeviceTest extends AppTest {

    /** Plugs the earphone in, signs in and opens its page from the home tab (past its quick guide), then its settings. */
    private static LSSDPNode openSettings(UsbDeviceStandIn device, String email) throws Exception {
        // the app's device list outlives a test: an earlier test's earphone, left updating (its row disabled), is gone
        DeviceManager.getInstance().removeDevice("" + UsbUtil.PRODUCT_ID);
        LinkedDevices.usb(device);
        signIn(email);
        openHome();
        for (int i = 0; i < 10 && StartApp.find(StartApp.windows().get(0), "cl_item") == null; i++) StartApp.settle();
        // the app found it on the USB port and asked its serial number: the home tab lists it
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice("" + UsbUtil.PRODUCT_ID);
        assertEquals(SpeakerModel.TYPE_C_PLUS, node.getModel());
        assertEquals("2030-I4031005-42", node.getSerialNum());
        StartApp.click("cl_item");
        StartApp.settle();
        StartApp.click("tv_skip");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof HeadsetDetailActivity);
        // the home list asked the earphone its name: its page shows it as title
        assertEquals("Zalrivik CORE+", ((TextView) StartApp.current().findViewById(R.id.tv_bar_title)).getText().toString());
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof SpeakerSettingsActivity);
        return node;
    }

    @Test
    public void typeCPlusEarphoneFromTheHomeTabTakesItsDoubleClickSetting() throws Exception {
        UsbDeviceStandIn device = new UsbDeviceStandIn("2030-I4031005-42-0040", 105, "Zalrivik CORE+");
        LSSDPNode node = openSettings(device, "usbc@example.com");
        SwitchButton doubleClick = StartApp.current().findViewById(R.id.sb_double_click_func);
        assertFalse(doubleClick.isChecked());
        StartApp.click("sb_double_click_func");
        StartApp.settle();
        // the earphone took the setting and confirmed it: the app keeps it and the switch shows it
        assertArrayEquals(new byte[]{1}, device.value(1, 25));
        assertTrue(node.getTypeCPlusDoubleClickFunc());
        assertTrue(doubleClick.isChecked());
    }

    @Test
    public void typeCPlusEarphoneTakesTheCloudsFirmwareOverUsb() throws Exception {
        UsbDeviceStandIn device = new UsbDeviceStandIn("2030-I4031005-42-0040", 105, "Zalrivik CORE+");
        LSSDPNode node = openSettings(device, "usbota@example.com");
        // the settings page asks the earphone's version: the cloud offers version 200
        for (int i = 0; i < 10 && node.getUpdateInfo().getUpdateStatus() != 75; i++) StartApp.settle();
        assertEquals("200", node.getOTAUpgradeInfo().getVersion());
        StartApp.click("back");
        StartApp.settle();
        StartApp.click("speaker_detail_firmware_update");
        StartApp.settle();
        StartApp.click("alert_button_yes");
        for (int i = 0; i < 20 && device.firmware().length < 2000; i++) StartApp.settle();
        // the update screen fetched the file from the cloud and sent it whole over USB, packet by packet
        assertTrue(StartApp.current() instanceof SpeakerUpdateActivity);
        File file = new File(FileUtil.getAppFilePath(), node.getOTAUpgradeInfo().getFileName());
        assertArrayEquals(Files.readAllBytes(file.toPath()), device.firmware());
        // the earphone restarts: it leaves the USB port and is attached again on 200; the app counts the update done
        for (int i = 0; i < 15 && !(StartApp.current() instanceof HomeActivity); i++) StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof HomeActivity);
        assertEquals("200", DeviceManager.getInstance().getDevice("" + UsbUtil.PRODUCT_ID).getVersion());
    }

    @Test
    public void earphoneOnAFirmwareBelow58OpensTheForcedUpdateGuideFromTheHomeTab() throws Exception {
        LSSDPNode node = openSettings(new UsbDeviceStandIn("2030-I4031005-42-0040", 50, "Zalrivik CORE+"), "usbold@example.com");
        for (int i = 0; i < 10 && node.getUpdateInfo().getUpdateStatus() != 75; i++) StartApp.settle();
        StartApp.click("back");
        StartApp.settle();
        BtDevice.putOffUpdate(); // back on its page, the earphone's update offer
        StartApp.click("iv_bar_back");
        StartApp.settle();
        StartApp.click("cl_item");
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof TypeCForceUpdateGuideActivity);
    }

    @Test
    public void earphoneRepliesChangeTheNodeOnlyWhenTheyAreWholeAndAnswerARequestWithoutError() {
        String key = "another-usb-port";
        LSSDPNode node = new LSSDPNode(key, LSSDPNode.NEWTYPEC);
        DeviceManager.getInstance().addNewConnectedDevice(node);
        // the app asked to turn double-click on; the earphone refuses (error 11): the node keeps its value
        byte[] request = BTPacket.genRequestPacket(BTCommand.Double_Click, 3, (byte) 1, 3).get(0).array();
        TaskQueue.getInstance().addUsbTask(request, key);
        UsbProtocolTool.parseInfo(frame(request[7], 1, 0x83, 127, 0, 11), "test", key);
        assertFalse(node.getTypeCPlusDoubleClickFunc());
        // a confirmation of a request already answered is dropped
        UsbProtocolTool.parseInfo(frame(request[7], 1, 0x83, 127, 0, 0), "test", key);
        assertFalse(node.getTypeCPlusDoubleClickFunc());
        // the earphone's own answer counts only when its CRC holds
        byte[] answer = frame(9, 1, 0x81, 25, 1);
        answer[answer.length - 1] ^= 1;
        UsbProtocolTool.parseInfo(answer, "test", key);
        assertFalse(node.getTypeCPlusDoubleClickFunc());
        UsbProtocolTool.parseInfo(frame(9, 1, 0x81, 25, 1), "test", key);
        assertTrue(node.getTypeCPlusDoubleClickFunc());
        // factory config mode is on only for 0x55
        UsbProtocolTool.parseInfo(frame(10, 1, 0x81, 26, 1), "test", key);
        assertFalse(node.getTypeCPluseConfigMode());
        UsbProtocolTool.parseInfo(frame(11, 1, 0x81, 26, 0x55), "test", key);
        assertTrue(node.getTypeCPluseConfigMode());
    }

    private static byte[] frame(int requestId, int service, int operation, int typeId, int... value) {
        ByteBuffer v = ByteBuffer.allocate(value.length);
        for (int b : value) v.put((byte) b);
        return BTPacket.genSmallRequestPacket(requestId, service, typeId, operation, 1, 1, v, 3).array();
    }
}
