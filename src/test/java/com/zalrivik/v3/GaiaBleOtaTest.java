package com.zalrivik.v3;

import com.zalrivik.v3.activities.GaiaBleUpdateActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first Air+ earbuds update over GAIA BLE (their own JVM: the home adds one pair of earbuds per run). */
public class GaiaBleOtaTest extends AppTest {

    @Test
    public void firstAirPlusBudsTakeTheCloudsFirmwareOneBudAfterTheOtherOverBle() throws Exception {
        BtDevice buds = LinkedDevices.gaiaBle(EarbudOtaTest.budsWithOffer("C4:67:B5:12:34:59", "Zalrivik Air+", "1845-I0080000-04-00000"));
        // Air+ buds that are not told apart by address update over GAIA BLE: the offer's Download, then Next
        assertFalse(OtaInfoManage.isAirPlusDiscriminateMacAddress(DeviceManager.getInstance().getDevice("C4:67:B5:12:34:59")));
        StartApp.click("alert_button_yes");
        StartApp.settle();
        // the offer's Next stays disabled while the buds are out of their case; the user puts them in: their classic
        // link drops, and a second later the page enables Next
        assertFalse(StartApp.visible("alert_button_yes").isEnabled());
        BtDevice.putInCase("Zalrivik Air+", true);
        StartApp.settle();
        StartApp.click("alert_button_yes");
        for (int i = 0; i < 5 && !(StartApp.current() instanceof GaiaBleUpdateActivity); i++) StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof GaiaBleUpdateActivity);
        // the page fetches the file; it goes to the left bud, then the right one, each at its BLE address; each checks
        // it and runs it: the page ends finished, back home
        for (int i = 0; i < 40 && !(StartApp.current() instanceof HomeActivity); i++) StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HomeActivity);
        assertTrue(ShadowToast.showedToast("The update is complete."));
        byte[] versions = buds.gaia.value(0x0301);
        assertEquals(200, (versions[2] & 0xFF) << 8 | versions[3] & 0xFF);
        assertEquals(200, (versions[6] & 0xFF) << 8 | versions[7] & 0xFF);
    }
}
