package com.zalrivik.v3;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.LorvevelUpdateActivity;
import com.zalrivik.v3.activities.UpdateFinishedActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.fragments.BaseDetailFragment;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import earbuds.LorvevelHeadset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The earbuds' firmware updates, from the earbud page to the update screens and their link to the buds. */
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

    /** GAIA v3 earbuds that advertise that their links may open: the page's offer leads to the update screen,
     *  the file goes to the buds over their GAIA v3 link, they check and run it. */
    @Test
    public void earbudsGetTheirNewFirmwareFromTheCloudOverTheirGaiaLink() throws Exception {
        BtDevice earbuds = BtDevice.gaiaV3("C4:67:B5:12:34:58", "Zalrivik Air+ 3S", "1845-W0061001-04-00000").addFromHome("airplus3s@example.com");
        earbuds.tapOnHome();
        for (int i = 0; i < 15 && !texts().contains("Steadier links."); i++) {
            if (i == 5 && visible("speaker_detail_firmware_update") != null) StartApp.click("speaker_detail_firmware_update");
            StartApp.settle();
        }
        assertTrue(texts(), texts().contains("Steadier links."));
        // the buds are linked to each other and to the phone: the user may go on, the file comes from the cloud
        StartApp.click("alert_button_yes");
        for (int i = 0; i < 40 && !(StartApp.current() instanceof UpdateFinishedActivity); i++) StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof UpdateFinishedActivity);
        byte[] versions = earbuds.gaia.value(0x0301);
        assertEquals(200, (versions[2] & 0xFF) << 8 | versions[3] & 0xFF);
        // they restart on it and the app links again: their flag tells the finished screen that the update is done
        for (int i = 0; i < 15 && !texts().contains("The update is complete."); i++) StartApp.settle();
        assertTrue(texts(), texts().contains("The update is complete."));
        assertEquals(200, ((LSSDPNode) DeviceManager.getInstance().getDevice("C4:67:B5:12:34:58")).getAirLeftVersion());
    }

    /** The user agrees to the offer and leaves the page at once, before the update screen opens (3 s later for
     *  these buds): no update screen opens from the page that is gone, and the app goes on at home. */
    @Test
    public void leavingThePageRightAfterAgreeingToTheUpdateOpensNoUpdateScreen() throws Exception {
        BtDevice earbuds = BtDevice.gaiaV3("C4:67:B5:12:34:5A", "Zalrivik Air+ 3S", "1845-W0061001-04-00000").addFromHome("leaving3s@example.com");
        earbuds.tapOnHome();
        for (int i = 0; i < 15 && !texts().contains("Steadier links."); i++) {
            if (i == 5 && visible("speaker_detail_firmware_update") != null) StartApp.click("speaker_detail_firmware_update");
            StartApp.settle();
        }
        assertTrue(texts(), texts().contains("Steadier links."));
        StartApp.click("alert_button_yes");
        StartApp.settle();
        StartApp.click("back");
        for (int i = 0; i < 4; i++) StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HomeActivity);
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

    /** A Track Lite (vendor protocol): its settings' firmware row finds the cloud's update; the vendor SDK's own
     *  link takes the file to the headset, which checks it and runs it: the update screen ends complete. */
    @Test
    public void lorvevelHeadsetTakesItsFirmwareOverTheVendorLink() throws Exception {
        BtDevice headset = BtDevice.lorvevel("C4:67:B5:12:37:01", "Zalrivik Track Lite", "1845-I0041000-04-00000").addFromHome("tracklite@example.com");
        headset.tapOnHome();
        AbstractSpeakerDevice node = DeviceManager.getInstance().getDevice("C4:67:B5:12:37:01");
        assertTrue(texts(), texts().contains("\n120 (Mac: C4:67:B5:12:37:01)\n")); // the settings' firmware row
        StartApp.click("firmwareLayout");
        for (int i = 0; i < 5 && !texts().contains("Better wind noise reduction."); i++) StartApp.settle();
        assertEquals("30000", node.getOTAUpgradeInfo().getVersion());
        StartApp.click("alert_button_yes");
        for (int i = 0; i < 30 && !texts().contains("The update is complete."); i++) StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof LorvevelUpdateActivity);
        assertTrue(texts(), texts().contains("The update is complete."));
        assertEquals(30000, ByteBuffer.wrap(headset.lorvevel.value(LorvevelHeadset.ALL_INFO)).getShort(2));
        // Done: back home, the app links the headset again and reads the version it runs now
        StartApp.click("btn_cancel_ota");
        for (int i = 0; i < 10 && (DeviceManager.getInstance().getDevice("C4:67:B5:12:37:01") == null
                || !"30000".equals(DeviceManager.getInstance().getDevice("C4:67:B5:12:37:01").getVersion())); i++) StartApp.settle();
        assertEquals("30000", DeviceManager.getInstance().getDevice("C4:67:B5:12:37:01").getVersion());
        headset.tapOnHome();
        assertTrue(texts(), texts().contains("\n30000 (Mac: C4:67:B5:12:37:01)\n"));
    }
}
