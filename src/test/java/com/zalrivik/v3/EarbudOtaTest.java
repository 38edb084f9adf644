package com.zalrivik.v3;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.lorvevel.sdk.LorvevelSDK;
import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.LorvevelUpdateActivity;
import com.zalrivik.v3.activities.UpdateFinishedActivity;
import com.zalrivik.v3.enums.SpeakerModel;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 46-50: the earbuds' firmware updates, from the earbud page to the update screens and their link to the buds. */
public class EarbudOtaTest extends AppTest {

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

    /** Earbuds added and opened from the home tab; they report their versions and the page gets the cloud's offer. */
    static BtDevice budsWithOffer(String mac, String name, String serial) throws Exception {
        BtDevice earbuds = BtDevice.gaia(mac, name, serial).addFromHome(mac.replace(":", "") + "@example.com");
        // the buds report their versions (100): the check the list started when they came asks the cloud, which offers version 200
        earbuds.tapOnHome();
        AbstractSpeakerDevice buds = DeviceManager.getInstance().getDevice(mac);
        for (int i = 0; i < 15 && buds.getUpdateInfo().getUpdateStatus() != 75; i++) StartApp.settle();
        assertEquals("200", buds.getOTAUpgradeInfo().getVersion());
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
    public void earbudsGetTheirNewFirmwareFromTheCloudOverTheirGaiaLink() throws Exception {
        BtDevice earbuds = budsWithOffer("C4:67:B5:12:34:58", "Zalrivik Air+ 2", "1845-W0060000-04-00000");
        AbstractSpeakerDevice buds = DeviceManager.getInstance().getDevice("C4:67:B5:12:34:58");
        StartApp.click("speaker_detail_firmware_update");
        StartApp.settle();
        assertTrue(texts(), texts().contains("Clearer calls."));
        StartApp.click("alert_button_yes");
        StartApp.settle();

        // once the buds are ready, the page opens the GAIA v3 update screen: the file comes whole from the cloud
        FileUpgradeInfo offer = openUpdate(GaiaV3UpdateActivity.class, buds.getKey());
        assertEquals(300000, new File(FileUtil.getAppFilePath(), offer.getFileName()).length());
        // the file goes to the buds over their GAIA link; they check it and run it: the screen ends finished
        for (int i = 0; i < 40 && !(StartApp.current() instanceof UpdateFinishedActivity); i++) StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof UpdateFinishedActivity);
        byte[] versions = earbuds.gaia.value(0x0301);
        assertEquals(200, (versions[2] & 0xFF) << 8 | versions[3] & 0xFF);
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
        // it tells its serial number (a Track Lite) and all its state: firmware 120, battery 80%
        BtDevice.lorvevel("C4:67:B5:12:37:01", "Zalrivik Track Lite", "1845-I0041000-04-00000").addFromHome("tracklite@example.com").tapOnHome();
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
