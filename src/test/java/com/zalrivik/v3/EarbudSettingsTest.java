package com.zalrivik.v3;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.AptxModeActivity;
import com.zalrivik.v3.activities.GestureCustomizationV2Activity;
import com.zalrivik.v3.activities.GestureSwitchDeviceListManagerActivity;
import com.zalrivik.v3.luci.BlueToothUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 33 to 36 and 38: the earbuds' battery, wear detection, tap gestures, connected phones and codec, from the earbud page and its settings. */
public class EarbudSettingsTest extends AppTest {

    /** Air+ 2 earbuds added from home, both buds linked and in the ear (GAIA 0x0304) at 80% and 5% charging (0x0303). */
    private static BtDevice earbudsOnTheirPage(String mac, String email) throws Exception {
        BtDevice earbuds = BtDevice.paired(mac, "Zalrivik Air+ 2", BlueToothUtil.AIR_UUID).addFromHome(email);
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0302, "1845-W0060000-04-00000".getBytes(StandardCharsets.UTF_8)));
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0304, new byte[]{0, 1, 2, 1, 1, 2}));
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0303, new byte[]{0x50, (byte) 0x85, 0x40}));
        earbuds.tapOnHome();
        return earbuds;
    }

    private static boolean showsText(String text) {
        for (View root : StartApp.windows()) {
            if (StartApp.find(root, "text:" + text) != null) return true;
        }
        return false;
    }

    @Test
    public void batteryDialogShowsEachBudsLevel() throws Exception {
        earbudsOnTheirPage("C4:67:B5:12:34:60", "battery@example.com");
        StartApp.click("ivCheckBattery");
        StartApp.settle();
        assertTrue(StartApp.describe(), showsText("80%") && showsText("5%"));
    }

    @Test
    public void choosingADoubleTapActionSendsItToTheEarbuds() throws Exception {
        BtDevice earbuds = earbudsOnTheirPage("C4:67:B5:12:34:61", "gesture@example.com");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("layout_button_custom");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof GestureCustomizationV2Activity);
        String before = earbuds.sent();
        StartApp.click("ivCheck_double");
        StartApp.settle();
        // the last row's double tap on the right bud: GAIA vendor 0x034B, command 0x0103, bud 1 and the gesture
        String after = earbuds.sentAfter(before, "03 4B 01 03 01 05");
        assertTrue(after, after.contains("03 4B 01 03 01 05"));
    }

    @Test
    public void wearDetectionSwitchShowsAndSetsTheEarbudsSetting() throws Exception {
        BtDevice earbuds = earbudsOnTheirPage("C4:67:B5:12:34:63", "wear@example.com");
        // the earbuds report wear detection on (GAIA 0x0188)
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0188, new byte[]{1}));
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        CompoundButton wear = StartApp.current().findViewById(R.id.sb_wear);
        assertTrue(wear.isChecked());
        String before = earbuds.sent();
        StartApp.click("sb_wear");
        StartApp.settle();
        assertFalse(wear.isChecked());
        // off: GAIA vendor 0x034B, command 0x0108, value 0
        String after = earbuds.sentAfter(before, "03 4B 01 08 00");
        assertTrue(after, after.contains("03 4B 01 08 00"));
    }

    @Test
    public void aptxCodecIsShownAndTurnedOff() throws Exception {
        BtDevice earbuds = earbudsOnTheirPage("C4:67:B5:12:34:64", "aptx@example.com");
        // the earbuds report aptX (GAIA 0x0199; the device's 0 means on)
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0199, new byte[]{0}));
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("layout_aptx_mode");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof AptxModeActivity);
        String before = earbuds.sent();
        StartApp.click("clDisable");
        StartApp.settle();
        StartApp.click("alert_button_yes");
        StartApp.settle();
        // GAIA vendor 0x034B, command 0x0352, off
        String after = earbuds.sentAfter(before, "03 4B 03 52 00");
        assertTrue(after, after.contains("03 4B 03 52 00"));
    }

    @Test
    public void connectedPhonesAreListedWithTheCurrentOne() throws Exception {
        BtDevice earbuds = earbudsOnTheirPage("C4:67:B5:12:34:62", "multipoint@example.com");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("layout_gesture_devices_list");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof GestureSwitchDeviceListManagerActivity);
        // the earbuds answer GAIA 0x0342: the current device's index, then length-prefixed names
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0342, new byte[]{1, 5, 'P', 'h', 'o', 'n', 'e', 6, 'L', 'a', 'p', 't', 'o', 'p'}));
        TextView first = StartApp.current().findViewById(R.id.device_name1);
        TextView second = StartApp.current().findViewById(R.id.device_name2);
        assertEquals("1、Phone", first.getText().toString());
        assertEquals("2、Laptop", second.getText().toString());
        assertEquals(View.VISIBLE, StartApp.current().findViewById(R.id.tv_is_current_device2).getVisibility());
        assertEquals(View.INVISIBLE, StartApp.current().findViewById(R.id.tv_is_current_device1).getVisibility());

        // a name of length 0 reads as an unknown device; a name that runs past the end ends the list
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0342, new byte[]{0, 0, 9, 'T', 'V'}));
        assertEquals("1、" + StartApp.current().getString(R.string.name_unknown_device), first.getText().toString());
        assertEquals(String.format(StartApp.current().getString(R.string.list_management_empty), 2), second.getText().toString());
    }
}
