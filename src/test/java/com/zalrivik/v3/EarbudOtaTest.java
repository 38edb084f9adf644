package com.zalrivik.v3;

import android.content.Intent;
import android.view.View;

import com.zalrivik.v3.activities.GaiaV3UpdateActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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

    @Test
    public void earbudsGetTheirNewFirmwareFromTheCloudAndTheUpdateNeedsTheirLink() throws Exception {
        StartApp.keepBelowRunning = true; // the home page below the earbud page asks the cloud for the update
        BtDevice earbuds = BtDevice.paired("C4:67:B5:12:34:58", "Zalrivik Air+ 2", BlueToothUtil.AIR_UUID)
                .addFromHome("gaia3@example.com");
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0302, "1845-W0060000-04-00000".getBytes(StandardCharsets.UTF_8)));
        earbuds.tapOnHome();
        // the buds report their versions (0x0301): the page asks the cloud, which offers version 200
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0301, versions(100, 100)));
        AbstractSpeakerDevice buds = DeviceManager.getInstance().getDevice("C4:67:B5:12:34:58");
        for (int i = 0; i < 10 && buds.getUpdateInfo().getUpdateStatus() != 75; i++) StartApp.settle();
        assertEquals("200", buds.getOTAUpgradeInfo().getVersion());
        StartApp.click("speaker_detail_firmware_update");
        StartApp.settle();
        assertTrue(texts(), texts().contains("Clearer calls."));
        StartApp.click("alert_button_yes");
        StartApp.settle();
        // the buds have not told their charge (it comes in their BLE adverts): the update waits for it
        assertFalse(visible("alert_button_yes").isEnabled());

        // the update screen, as the page starts it once the buds are ready
        Intent update = new Intent(StartApp.current(), GaiaV3UpdateActivity.class).putExtra("deviceKey", buds.getKey());
        FileUpgradeInfo offer = buds.getOTAUpgradeInfo();
        StartApp.open(update);
        File file = new File(FileUtil.getAppFilePath(), offer.getFileName());
        for (int i = 0; i < 20 && !(StartApp.current() instanceof HomeActivity); i++) StartApp.settle();
        // the file came whole from the cloud; the GAIA v3 link to the buds could not be opened: back home with the error
        assertTrue(OtaInfoManage.checkoutWithMD5(RuntimeEnvironment.getApplication(), offer));
        assertEquals(300000, file.length());
        assertTrue(StartApp.current() instanceof HomeActivity);
        assertTrue(ShadowToast.showedToast(buds.getName().toUpperCase() + " could not be updated. Please try again."));
        assertNull(DeviceManager.getInstance().getDevice(buds.getKey()));
    }
}
