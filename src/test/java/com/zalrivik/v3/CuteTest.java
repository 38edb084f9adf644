package com.zalrivik.v3;

import com.zalrivik.v3.activities.CuteUpdateActivity;
import com.zalrivik.v3.activities.HeadsetDetailActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.fragments.CuteDetailFragment;
import com.zalrivik.v3.fragments.CuteSettingsFragment;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cute.CuteStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The small "Cute" speaker, paired over Bluetooth and reached over BLE (GATT), from the home tab. */
public class CuteTest extends AppTest {

    @Test
    public void aCuteAddedFromHomeLinksOverBleAndOpensItsPageSettingsAndUpdate() throws Exception {
        CuteStandIn cute = LinkedDevices.cute();
        signIn("cute@example.com");
        openHome();
        // the user adds the connected Cute; it talks over BLE: the app links to it when it sees its advert
        StartApp.click("text:Add");
        LSSDPNode node = null;
        for (int i = 0; i < 10 && (node == null || node.birdScreamList.isEmpty()); i++) {
            StartApp.settle();
            node = (LSSDPNode) DeviceManager.getInstance().getDevice(cute.address());
        }
        // its advert and its GATT answers: model, battery, serial number, firmware and its bird calls
        assertTrue(String.valueOf(node), node.isCute());
        assertEquals(80, node.getBatteryLevelInt());
        assertEquals("2030-S0010000-42-00001", node.getSerialNum());
        assertEquals("[1, 2, 3]", node.birdScreamList.toString());
        // with its calls known, the home tab's Cute opens its page, and the page's gear its settings
        StartApp.click("cl_item");
        StartApp.settle();
        StartApp.click("tv_skip");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HeadsetDetailActivity);
        assertNotNull(shown(CuteDetailFragment.class));
        // the page asks the cloud for its firmware (100): it offers version 200, and the page shows its update icon
        for (int i = 0; i < 10 && node.getUpdateInfo().getUpdateStatus() != 75; i++) StartApp.settle();
        assertEquals("200", node.getOTAUpgradeInfo().getVersion());
        for (int i = 0; i < 10 && StartApp.find(StartApp.windows().get(0), "speaker_detail_firmware_update") == null; i++) StartApp.settle();
        BtDevice.putOffUpdate(); // the page offers the update: the settings first, the update later from its icon
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof SpeakerSettingsActivity);
        assertNotNull(shown(CuteSettingsFragment.class));
        StartApp.click("back");
        StartApp.settle();
        StartApp.click("speaker_detail_firmware_update");
        StartApp.settle();
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof CuteUpdateActivity);
        // the update engine sends the cloud's file over the Cute's update link: the Cute took it whole and runs it
        for (int i = 0; i < 10 && cute.version() != 200; i++) StartApp.settle();
        assertEquals(200, cute.version());
        // it restarts (its links drop and come back), the app finds it again, links and reads its new version
        String version = null;
        for (int i = 0; i < 10 && !"200".equals(version); i++) {
            StartApp.settle();
            node = (LSSDPNode) DeviceManager.getInstance().getDevice(cute.address());
            version = node == null ? null : node.getVersion();
        }
        assertEquals("200", version);
        assertEquals("2030-S0010000-42-00001", node.getSerialNum());
        // the update screen judges it on that version: done, and never first failed
        for (int i = 0; i < 10 && !ShadowToast.showedToast("The update is complete."); i++) StartApp.settle();
        assertTrue(ShadowToast.showedToast("The update is complete."));
        assertFalse(ShadowToast.showedToast("ZALRIVIK CUTE could not be updated. Please try again."));
    }
}
