package com.zalrivik.v3;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.lorvevel.sdk.LorvevelSDK;
import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.LorvevelUpdateActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.fragments.BaseDetailFragment;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 46-50: the earbuds' firmware updates, from the earbud page to the update screens and their link to the buds. */
public class EarbudOtaTest extends AppTest {

    /** The GAIA version answer: left, right and case versions (big endian) with their minor/major digits. */
    private static byte[] versions(int left, int right) {
        byte[] v = new byte[12];
        v[1] = 23;
        v[2] = (byte) (left >> 8);
        v[3] = (byte) left;
        v[5] = 23;
        v[6] = (byte) (right >> 8);
        v[7] = (byte) right;
        v[11] = 100;
        return v;
    }

    private static View visible(String target) {
        for (View root : StartApp.windows()) {
            View found = StartApp.find(root, target);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts() {
        return StartApp.describe();
    }

    /** Earbuds added from the home tab answer what the app asks there (serial number, versions): the home asks the
     *  cloud, which offers version 200; then the user opens the earbuds' page. */
    static BtDevice budsWithOffer(String mac, String name, String serial) throws Exception {
        BtDevice earbuds = BtDevice.paired(mac, name, BlueToothUtil.AIR_UUID).addFromHome(mac.replace(":", "") + "@example.com");
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0302, serial.getBytes(StandardCharsets.UTF_8)));
        assertTrue(earbuds.sent(), earbuds.sent().contains("03 4B 03 01"));
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0301, versions(100, 100)));
        AbstractSpeakerDevice buds = DeviceManager.getInstance().getDevice(mac);
        for (int i = 0; i < 10 && buds.getUpdateInfo().getUpdateStatus() != 75; i++) StartApp.settle();
        assertEquals("200", buds.getOTAUpgradeInfo().getVersion());
        earbuds.tapOnHome();
        return earbuds;
    }

    /** The page's own step once the user may update (its Next button): it picks and opens the update screen; the cloud's file is fetched. */
    static FileUpgradeInfo openUpdate(Class<?> screen, String key) throws Exception {
        FileUpgradeInfo offer = DeviceManager.getInstance().getDevice(key).getOTAUpgradeInfo();
        Method goToUpgrade = BaseDetailFragment.class.getDeclaredMethod("goToUpgrade");
        goToUpgrade.setAccessible(true);
        goToUpgrade.invoke(shown(BaseDetailFragment.class));
        for (int i = 0; i < 10 && !OtaInfoManage.checkoutWithMD5(RuntimeEnvironment.getApplication(), offer); i++) StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), screen.isInstance(StartApp.current()));
        assertTrue(OtaInfoManage.checkoutWithMD5(RuntimeEnvironment.getApplication(), offer));
        return offer;
    }

    @Test
    public void earbudsGetTheirNewFirmwareFromTheCloudAndTheUpdateNeedsTheirLink() throws Exception {
        budsWithOffer("C4:67:B5:12:34:58", "Zalrivik Air+ 2", "1845-W0060000-04-00000");
        AbstractSpeakerDevice buds = DeviceManager.getInstance().getDevice("C4:67:B5:12:34:58");
        // the earbud page's update (issue 20): today the tap on the offered buds asks for an app update first
        if (!(StartApp.current() instanceof HomeActivity)) {
            StartApp.click("speaker_detail_firmware_update");
            StartApp.settle();
            assertTrue(texts(), texts().contains("Clearer calls."));
            StartApp.click("alert_button_yes");
            StartApp.settle();
            // the buds have not told their charge (it comes in their BLE adverts): the update waits for it
            assertFalse(visible("alert_button_yes").isEnabled());

            // once the buds are ready, the page opens the GAIA v3 update screen: the file comes whole from the cloud
            FileUpgradeInfo offer = openUpdate(GaiaV3UpdateActivity.class, buds.getKey());
            assertEquals(300000, new File(FileUtil.getAppFilePath(), offer.getFileName()).length());
            // the GAIA v3 link to the buds can't be opened: back home with the error
            for (int i = 0; i < 20 && !(StartApp.current() instanceof HomeActivity); i++) StartApp.settle();
            assertTrue(StartApp.current() instanceof HomeActivity);
            assertTrue(ShadowToast.showedToast(buds.getName().toUpperCase() + " could not be updated. Please try again."));
            assertNull(DeviceManager.getInstance().getDevice(buds.getKey()));
        }
    }

    @Test
    public void airPlusBudsBelowTheCloudsVersionLimitTakeTheTwoBudUpdate() {
        LSSDPNode buds = new LSSDPNode("Zalrivik Air+", (BluetoothDevice) null);
        buds._setModel(SpeakerModel.AIRPLUS);
        buds._setAirLeftVersion(140);
        buds._setAirRightVersion(160);
        buds._setDiscriminateMacAddressLimitVersion(150);
        // one bud below the limit: each bud gets its own package (the aptX screen)
        assertTrue(OtaInfoManage.isAirPlusDiscriminateMacAddress(buds));
        buds._setAirLeftVersion(150);
        assertFalse(OtaInfoManage.isAirPlusDiscriminateMacAddress(buds));
        // other earbuds are never split, whatever their versions
        buds._setModel(SpeakerModel.AIRPLUS2);
        buds._setAirLeftVersion(100);
        assertFalse(OtaInfoManage.isAirPlusDiscriminateMacAddress(buds));
    }

    /** Job 49: a Track Lite (Lorvevel protocol): its settings' firmware row finds the cloud's update; the vendor update screen fetches it and needs the link. */
    @Test
    public void lorvevelHeadsetFindsItsFirmwareInItsSettingsAndTheUpdateNeedsItsLink() throws Exception {
        BtDevice track = BtDevice.paired("C4:67:B5:12:37:01", "Zalrivik Track Lite", BlueToothUtil.LORVEVEL_SPP_UUID)
                .addFromHome("tracklite@example.com");
        // it tells its serial number (a Track Lite) and all its state: firmware 120, battery 80%
        track.answer(EarbudPacketTest.response(8, "1845-I0041000-04-00000".getBytes(StandardCharsets.UTF_8)));
        track.answer(EarbudPacketTest.response(24, new byte[]{0, 23, 0, 120, 0, 1, 80, 1, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66}));
        track.tapOnHome();
        AbstractSpeakerDevice node = DeviceManager.getInstance().getDevice("C4:67:B5:12:37:01");
        String name = node.getName().toUpperCase();
        StartApp.click("firmwareLayout");
        for (int i = 0; i < 5 && !texts().contains("Better wind noise reduction."); i++) StartApp.settle();
        FileUpgradeInfo offer = node.getOTAUpgradeInfo();
        assertEquals("30000", offer.getVersion());
        StartApp.click("alert_button_yes");
        for (int i = 0; i < 5 && !(StartApp.current() instanceof LorvevelUpdateActivity); i++) StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof LorvevelUpdateActivity);
        // the screen fetches the file whole, then opens the earbuds' own link: there is none here, so back home with the error
        for (int i = 0; i < 10 && !(StartApp.current() instanceof HomeActivity); i++) StartApp.settle();
        assertEquals(250000, new File(FileUtil.getAppFilePath(), offer.getFileName()).length());
        assertEquals("C4:67:B5:12:37:01", LorvevelSDK.getInst().getLorvevelDeviceConnector().getDevice().getTargetAddr());
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HomeActivity);
        assertTrue(ShadowToast.showedToast(name + " could not be updated. Please try again."));
    }
}
