package com.zalrivik.v3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR;
import com.zalrivik.v3.activities.AptxModeActivity;
import com.zalrivik.v3.activities.GestureByUser;
import com.zalrivik.v3.activities.GestureCustomPsapModeByUserActivity;
import com.zalrivik.v3.activities.BuyFeaturesActivity;
import com.zalrivik.v3.activities.GestureCustomizationV2Activity;
import com.zalrivik.v3.activities.GestureSwitchDeviceListManagerActivity;
import com.zalrivik.v3.activities.SoundEffectSettingActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.luci.BTService;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Mall_Features_data;
import com.zalrivik.v3.model.Mall_Features_data_part_features;
import com.zalrivik.v3.model.Mall_Features_data_part_features_item;
import com.zalrivik.v3.util.DeviceFeatures;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.SCManager;

import org.junit.Test;

import cloud.MallStandIn;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earbuds' battery, wear detection, tap gestures, connected phones, codec and paid features, from the earbud page and its settings. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // drawn as StartApp draws: the EQ page's circle
public class EarbudSettingsTest extends AppTest {

    /** Air+ 2 earbuds added from home and opened (the update offer put off): both buds linked and in the ear, the right one charging. */
    private static BtDevice earbudsOnTheirPage(String mac, String email) throws Exception {
        BtDevice earbuds = BtDevice.gaia(mac, "Zalrivik Air+ 2", "1845-W0060000-04-00000");
        earbuds.gaia.hold(0x0303, (byte) 80, (byte) 0x85, (byte) 0x40);   // left 80%, right 5% charging, case 64%
        earbuds.addFromHome(email).tapOnHome();
        BtDevice.putOffUpdate();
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
        // the left bud's list (the page shown), its Next track row: its double tap
        StartApp.click("row:" + StartApp.current().getString(R.string.air_double_tap_next) + "=ivCheck_double");
        StartApp.settle();
        // the earbuds hold gesture 5 for it (GAIA 0x0183: left, right)
        assertEquals(5, earbuds.gaia.value(0x0183)[1]);
    }

    @Test
    public void wearDetectionSwitchShowsAndSetsTheEarbudsSetting() throws Exception {
        BtDevice earbuds = earbudsOnTheirPage("C4:67:B5:12:34:63", "wear@example.com");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        // the earbuds report wear detection on (GAIA 0x0188)
        CompoundButton wear = StartApp.current().findViewById(R.id.sb_wear);
        assertTrue(wear.isChecked());
        StartApp.click("sb_wear");
        StartApp.settle();
        assertFalse(wear.isChecked());
        assertEquals(0, earbuds.gaia.value(0x0188)[0]);
    }

    @Test
    public void aptxCodecIsShownAndTurnedOff() throws Exception {
        BtDevice earbuds = earbudsOnTheirPage("C4:67:B5:12:34:64", "aptx@example.com");
        // the earbuds report aptX on (GAIA 0x0199; the device's 0 means on)
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("layout_aptx_mode");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof AptxModeActivity);
        StartApp.click("clDisable");
        StartApp.settle();
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertEquals(1, earbuds.gaia.value(0x0199)[0]);
    }

    /** The fit test that the earbud page starts (GAIA 0x0107) plays its tone, then reads each bud's fit (0x019A). */
    @Test
    public void theFitTestReadsEachBudsFit() throws Exception {
        earbudsOnTheirPage("C4:67:B5:12:34:67", "fit@example.com");
        StartApp.click("wearingStatus");
        StartApp.settle();
        StartApp.click("tvSure");
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice("C4:67:B5:12:34:67");
        // the tone plays for about 5 s
        for (int i = 0; i < 6 && node.airWearRightCoupleDetect != 1; i++) StartApp.settle();
        // both buds in the ear: a good fit (1) each, not the poor fit (0) the app starts with
        assertEquals(1, node.airWearLeftCoupleDetect);
        assertEquals(1, node.airWearRightCoupleDetect);
    }

    /** Air+ 3S: the fit test's dialog shows each bud's fit when its tone ends, then the EQ its second step found. */
    @Test
    public void theAirPlus3sFitTestShowsEachBudsFitThenItsEq() throws Exception {
        BtDevice.gaiaV3("C4:67:B5:12:34:68", "Zalrivik Air+ 3S", "1845-W0061001-04-00001").addFromHome("fit3s@example.com").tapOnHome();
        BtDevice.putOffUpdate();
        StartApp.click("wearingStatus");
        StartApp.settle();
        for (String result : new String[]{"Good fit", "Balanced bass"}) {
            StartApp.click("tvSure"); // on to the step's page
            StartApp.settle();
            StartApp.click("tvSure"); // its test: a countdown, then the tone
            for (int i = 0; i < 8 && !showsText(result); i++) StartApp.settle();
            assertTrue(StartApp.describe(), showsText(result));
        }
    }

    /** Air+ 3S: the fit test closed during its countdown plays no tone, so no fit is read when it would end. */
    @Test
    public void theFitTestClosedInItsCountdownPlaysNoTone() throws Exception {
        BtDevice.gaiaV3("C4:67:B5:12:34:6B", "Zalrivik Air+ 3S", "1845-W0061001-04-00001").addFromHome("fitclose@example.com").tapOnHome();
        BtDevice.putOffUpdate();
        StartApp.click("wearingStatus");
        StartApp.settle();
        StartApp.click("tvSure"); // on to the first step's page
        StartApp.settle();
        StartApp.click("tvSure"); // its test: a countdown, then the tone
        StartApp.settle();
        StartApp.click("ivCancel"); // closed before the countdown ends
        for (int i = 0; i < 6; i++) StartApp.settle();
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice("C4:67:B5:12:34:6B");
        // still the poor fit (0) the app starts with
        assertEquals(0, node.airWearLeftCoupleDetect);
        assertEquals(0, node.airWearRightCoupleDetect);
    }

    /** Air+ 3S: a tap's function chosen for one bud reaches that bud (the page names the buds 1 left, 2 right
     *  in GAIA 0x0121; the earbuds tell 0x80 left, 1 right in 0x01A1) and is marked when the page opens again. */
    @Test
    public void theAirPlus3sTapChoicesReachTheirBudAndShowAgain() throws Exception {
        BtDevice earbuds = BtDevice.gaiaV3("C4:67:B5:12:34:69", "Zalrivik Air+ 3S", "1845-W0061001-04-00001");
        earbuds.addFromHome("taps3s@example.com").tapOnHome();
        BtDevice.putOffUpdate();
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("layout_button_custom");
        StartApp.settle();
        String next = StartApp.current().getString(R.string.air_double_tap_next);
        StartApp.click("row:" + next + "=ivCheck_2nd");   // the left bud's page, its double-tap list
        StartApp.settle();
        StartApp.click("ivRight");
        StartApp.settle();
        StartApp.click("row:" + StartApp.current().getString(R.string.air_double_tap_volume_up) + "=ivCheck_2nd");
        StartApp.settle();
        // each bud's double tap changed (left Next 6, right Volume up 3), their triple taps kept (5, 7)
        assertArrayEquals(new byte[]{(byte) 0x80, 2, 6, (byte) 0x80, 3, 5, 1, 2, 3, 1, 3, 7}, earbuds.gaia.value(0x01A1));
        StartApp.click("back");
        StartApp.settle();
        StartApp.click("layout_button_custom");
        StartApp.settle();
        ImageView check = (ImageView) StartApp.inRow(next, "ivCheck_2nd");
        assertEquals(R.drawable.drawable_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void connectedPhonesAreListedWithTheCurrentOne() throws Exception {
        earbudsOnTheirPage("C4:67:B5:12:34:62", "multipoint@example.com");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("layout_gesture_devices_list");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof GestureSwitchDeviceListManagerActivity);
        // the earbuds tell their phones (GAIA 0x0342): the current one's index, then length-prefixed names
        TextView first = StartApp.current().findViewById(R.id.device_name1);
        TextView second = StartApp.current().findViewById(R.id.device_name2);
        assertEquals("1、Phone", first.getText().toString());
        assertEquals("2、Laptop", second.getText().toString());
        assertEquals(View.VISIBLE, StartApp.current().findViewById(R.id.tv_is_current_device1).getVisibility());
        assertEquals(View.INVISIBLE, StartApp.current().findViewById(R.id.tv_is_current_device2).getVisibility());

        // a name of length 0 reads as an unknown device; a name that runs past the end ends the list
        BTService.parseGAIAPacketV2("C4:67:B5:12:34:62", new GaiaPacketBREDR(0x034B, 0x8342, new byte[]{0, 0, 0, 9, 'T', 'V'}));
        StartApp.settle();
        assertEquals("1、" + StartApp.current().getString(R.string.name_unknown_device), first.getText().toString());
        assertEquals(String.format(StartApp.current().getString(R.string.list_management_empty), 2), second.getText().toString());

        // a long name, whose length byte is 128 or more, is read whole
        String longName = "Телефон Анастасии Александровны Константиновой-Преображенской (кухня)";
        byte[] name = longName.getBytes(StandardCharsets.UTF_8);
        byte[] phones = new byte[3 + name.length];
        phones[2] = (byte) name.length;
        System.arraycopy(name, 0, phones, 3, name.length);
        BTService.parseGAIAPacketV2("C4:67:B5:12:34:62", new GaiaPacketBREDR(0x034B, 0x8342, phones));
        StartApp.settle();
        assertEquals("1、" + longName, first.getText().toString());
    }

    /** Air Color earbuds whose paid ANC is not bought: the mall confirms it, the upgrade row offers buying, ANC stays locked. */
    @Test
    public void aPaidFeatureNotBoughtStaysLocked() throws Exception {
        BtDevice earbuds = BtDevice.gaia("C4:67:B5:12:34:65", "Zalrivik Air Color", "1845-W0030006-04-00000");
        // the set's serials (GAIA 0x033A) and features (0x01A3): firmware type record 0 (original on both buds), feature 1 in state 1 (not bought) on both
        earbuds.gaia.hold(0x033A, "1845-W0030006-04-00000".getBytes(StandardCharsets.UTF_8));
        earbuds.gaia.hold(0x01A3, (byte) 0, (byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 2, (byte) 1, (byte) 1);
        // the buds tell that they are linked to each other: the app asks for the set's serials and features
        earbuds.addFromHome("features@example.com");
        String asked = earbuds.sentAfter("", "03 4B 01 A3");
        assertTrue(asked, asked.contains("03 4B 03 3A") && asked.contains("03 4B 01 A3"));
        earbuds.tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof SpeakerSettingsActivity);
        StartApp.click("back"); // home again: the connected earbuds stay listed as they are, and open as before
        earbuds.tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof SpeakerSettingsActivity);
        StartApp.settle();
        assertTrue(String.valueOf(MallStandIn.featureValidations()), MallStandIn.featureValidations().toString().contains("\"status\":1"));
        assertFalse(StartApp.current().findViewById(R.id.thirdSwitchSeekBar).isShown()); // the ANC control stays hidden
        assertEquals(View.VISIBLE, StartApp.current().findViewById(R.id.container_upgrade_to_anc_orig).getVisibility());
        StartApp.click("container_upgrade_to_anc_orig");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof BuyFeaturesActivity);
        assertTrue(StartApp.describe(), showsText(StartApp.current().getString(R.string.update_to_anc_free_des01)));
        assertEquals(View.VISIBLE, StartApp.current().findViewById(R.id.btn_gotominiprogram).getVisibility());
    }

    /** Trial: Air+ 3 earbuds report a trial unit not activated; the mall has no active trial for them, so the app asks the user and activates nothing itself. */
    @Test
    public void aTrialUnitIsNotActivatedByTheMall() throws Exception {
        BtDevice earbuds = BtDevice.gaia("C4:67:B5:12:34:66", "Zalrivik Air+ 3", "1845-W0061000-04-00000");
        // trial state (GAIA 0x035C): a trial unit, not activated, 60 minutes in all, none used
        earbuds.gaia.hold(0x035C, (byte) 1, (byte) 0, (byte) 0, (byte) 60, (byte) 0, (byte) 0);
        earbuds.addFromHome("trial@example.com").tapOnHome();
        for (int i = 0; i < 5 && !MallStandIn.trialLookups().contains("1845-W0061000-04-00000"); i++) StartApp.settle();
        assertTrue(String.valueOf(MallStandIn.trialLookups()), MallStandIn.trialLookups().contains("1845-W0061000-04-00000"));
        assertTrue(StartApp.describe(), showsText(StartApp.current().getString(R.string.trial_activate_popup_des)));
        assertEquals(0, earbuds.gaia.value(0x035C)[1]); // the earbuds stay not activated
    }

    /** The earbuds' feature records (type, length, left and right state) and the mall's answer decide what is locked. */
    @Test
    public void featureStatesFromTheEarbudsAndTheMall() {
        // firmware types 3 and 4, then feature 5 on trial on the left and original on the right: the pair counts as original
        DeviceFeatures mixed = new DeviceFeatures(false, new byte[]{0, 2, 3, 4, 5, 2, 2, 1});
        assertEquals(3, mixed.getFirmwareType_Left());
        assertEquals(4, mixed.getFirmwareType_Right());
        assertTrue(mixed.isNotSameFirmwareType());
        assertTrue(mixed.isInOrig());
        assertFalse(mixed.isInExperienceIng() || mixed.isInBought());

        // the right bud was not read (0xFF): nothing is sent to the mall for the pair
        DeviceFeatures oneBud = new DeviceFeatures(false, new byte[]{0, 2, 1, (byte) 0xFF, 1, 2, 1, (byte) 0xFF});
        assertTrue(oneBud.isAirButNotBothConnected());
        assertEquals("", oneBud.toRequestJson());

        // a record longer than the payload ends the parsing: no feature state is known
        DeviceFeatures cut = new DeviceFeatures(false, new byte[]{0, 2, 1, 1, 1, 5, 1, 1});
        assertTrue(cut.getFeatureListFromDevice().isEmpty());
        assertEquals("", cut.toRequestJson());

        // the earbuds say "on trial", the mall says "original" for both: the mall's state wins
        DeviceFeatures trial = new DeviceFeatures(false, new byte[]{0, 2, 2, 2, 1, 2, 2, 2});
        assertTrue(trial.isInExperienceIng());
        trial.syncStateFromServer(new Mall_Features_data(notBought(), notBought(), null, true, "SYNC_STATUS", ""));
        assertFalse(trial.isInExperienceIng());
        assertTrue(trial.isInOrig());
    }

    private static Mall_Features_data_part_features notBought() {
        return new Mall_Features_data_part_features(new ArrayList<>(Collections.singletonList(new Mall_Features_data_part_features_item("", 1, 1))));
    }

    /** The tap-mode page of one earbuds, left, saves their choice beside the taps saved for other earbuds. */
    @Test
    public void leavingTheTapModePageKeepsTheOtherEarbudsSavedTaps() throws Exception {
        earbudsOnTheirPage("C4:67:B5:12:34:6C", "tapmode@example.com");
        SCManager.getInstance().setMapToGestureByUser(Collections.singletonMap("1845-W0061002-04-00009", new GestureByUser()));
        GestureCustomPsapModeByUserActivity.Companion.start(StartApp.current(), "C4:67:B5:12:34:6C", 0, "LEFT_D");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof GestureCustomPsapModeByUserActivity);
        StartApp.click("back");
        StartApp.settle();
        assertEquals(String.valueOf(SCManager.getInstance().getMapToGestureByUser()), 2, SCManager.getInstance().getMapToGestureByUser().size());
    }

    /** The tap-mode page opened for earbuds that the app does not know closes, and the page below shows again. */
    @Test
    public void theTapModePageOfUnknownEarbudsCloses() throws Exception {
        openHome();
        Activity home = StartApp.current();
        GestureCustomPsapModeByUserActivity.Companion.start(home, "C4:67:B5:12:34:6D", 0, "LEFT_D");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() == home);
    }

    /** The EQ page of Air+ 3 earbuds on firmware 260, drawn at its own size as the phone draws it: the curves sit in a
     *  circle whose outline shows. */
    @Test
    public void theEqPageShowsTheOutlineOfItsCircle() throws Exception {
        BtDevice earbuds = BtDevice.gaia("C4:67:B5:12:34:7E", "Zalrivik Air+ 3", "1845-W0061000-04-00000");
        earbuds.gaia.setVersion(260);
        earbuds.addFromHome("eq@example.com").tapOnHome();
        StartApp.click("soundEffectLayout");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof SoundEffectSettingActivity);
        View curve = StartApp.current().findViewById(R.id.drawLineView1);
        Bitmap drawn = Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888);
        curve.draw(new Canvas(drawn));
        // the circle is centred half the height in, of radius height / 2.4: its outline's point at 45 degrees up left
        float centre = curve.getHeight() / 2f, radius = curve.getHeight() / 2.4f;
        int at = Math.round(centre - radius / (float) Math.sqrt(2));
        assertTrue(Integer.toHexString(drawn.getPixel(at, at)), Color.red(drawn.getPixel(at, at)) < 128);
    }
}
