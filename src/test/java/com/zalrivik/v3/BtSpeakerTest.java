package com.zalrivik.v3;


import com.zalrivik.v3.activities.BTSelectSlaveActivity;
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.QuickGuideBtActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.UpdateFinish4CueActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import btspeaker.BoatStandIn;
import btspeaker.BtSpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Bluetooth speakers' own jobs: linking a second speaker, the Boat's audio cues, through their stand-ins. */
public class BtSpeakerTest extends AppTest {

    @Test
    public void aSecondSpeakerFoundNearbyIsLinkedToTheSpeaker() throws Exception {
        BtSpeakerStandIn speaker = LinkedDevices.btSpeaker("C4:67:B5:12:36:01", "Zalrivik Too");
        signIn("link@example.com");
        openHome();
        StartApp.click("text:Add");
        // on its SPP link the app asked its serial number and colour: a GO 2
        AbstractSpeakerDevice node = null;
        for (int i = 0; i < 10 && (node = DeviceManager.getInstance().getDevice("C4:67:B5:12:36:01")) == null; i++) StartApp.settle();
        for (int i = 0; i < 10 && node.getModel() == com.zalrivik.v3.enums.SpeakerModel.UNKNOWN; i++) StartApp.settle();
        assertEquals("2030-G0030000-42-00001", node.getSerialNum());

        for (int i = 0; i < 5 && !StartApp.describe().contains("Zalrivik Too"); i++) StartApp.settle();
        NearbyTest.tap("Zalrivik Too");
        if (StartApp.current() instanceof QuickGuideBtActivity) StartApp.click("tv_skip");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof SpeakerDetailActivity);
        StartApp.click("rl_select_plus");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof BTSelectSlaveGuideActivity);
        StartApp.click("listitem_common_bt");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof BTSelectSlaveActivity);
        // the phone's Bluetooth search finds the second speaker nearby; the page lists it and the user picks it
        NearbyTest.tap("Zalrivik Go");
        // the speaker took Create_Group with the second speaker's address, in its byte order, as its companion
        for (int i = 0; i < 10 && speaker.value(6, 3) == null; i++) StartApp.settle();
        assertEquals("67 C4 B5 02 36 12", Util.Convert.toHexString(speaker.value(6, 3)));
        // a moment later it tells it leads the pair: the page ends on the home tab
        for (int i = 0; i < 5 && !(StartApp.current() instanceof HomeActivity); i++) StartApp.settle();
        assertEquals("M", DeviceManager.getInstance().getBtSpeaker().getDeviceState());
        assertTrue(StartApp.current() instanceof HomeActivity);
    }

    @Test
    public void theBoatTakesTheCuePackageChosenOnItsSettings() throws Exception {
        BoatStandIn boat = LinkedDevices.boat();
        signIn("cue@example.com");
        openHome();
        // the Boat links over SPP before any BLE advert: it tells its serial number, the app asks its version (120)
        step("text:Add");
        AbstractSpeakerDevice node = null;
        for (int i = 0; i < 10 && (node = DeviceManager.getInstance().getDevice("C4:67:B5:12:35:01")) == null; i++) StartApp.settle();
        for (int i = 0; i < 10 && node.getFirmware().isEmpty(); i++) StartApp.settle();
        assertEquals("120", node.getFirmware());
        for (int i = 0; i < 5 && !StartApp.describe().contains("Zalrivik Boat"); i++) StartApp.settle();
        NearbyTest.tap("Zalrivik Boat");
        if (StartApp.current() instanceof QuickGuideBtActivity) step("tv_skip");
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof SpeakerSettingsActivity);
        // its cues (firmware above 40): the packages the cue service has for firmware 120
        step("layoutCueSelect");
        String texts = StartApp.describe();
        assertTrue(texts, texts.contains("\nClassic\n") && !texts.contains("Nature"));
        step("text:Classic");
        step("useCurrentCue");
        step("alert_button_yes");
        // the app downloads the package and flashes it in parts that the Boat acknowledges; the Boat then reports it
        for (int i = 0; i < 10 && !(StartApp.current() instanceof UpdateFinish4CueActivity); i++) StartApp.settle();
        StartApp.settle();
        assertEquals("cue-classic", boat.cuePackage());
        assertTrue(StartApp.describe().contains(RuntimeEnvironment.getApplication().getString(com.zalrivik.R.string.up_cue_change_succcess_des)));
    }

    private static void step(String target) throws Exception {
        StartApp.click(target);
        StartApp.settle();
    }
}
