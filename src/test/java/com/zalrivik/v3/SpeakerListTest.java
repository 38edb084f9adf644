package com.zalrivik.v3;

import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.NearByDevicesActivity;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab lists the user's Wi-Fi speakers; the others found on the LAN go to the nearby list, where the user adds them. */
public class SpeakerListTest extends AppTest {

    @Test
    public void homeListsTheUsersSpeakersAndTheOnesAddedOnTheNearbyPage() throws Exception {
        SpeakerStandIn other = SpeakerStandIn.start("Bedroom");
        try {
            Speakers.openHomeListing(Speakers.speaker("Living Room"), "Living Room");
            AbstractSpeakerDevice bedroom = DeviceManager.getInstance().getDeviceBySN(other.value(769));
            assertNotNull(bedroom);
            assertNull(Speakers.listed("Bedroom"));
            assertTrue(DeviceManager.getInstance().ldListForShowInNearBy.getValue().getList().contains(bedroom));

            // the near-by card at the list's head explains the permissions once (Allow asks for them); then it opens the near-by page
            NearbyTest.tap("Nearby devices");
            StartApp.click("alert_button_yes");
            StartApp.settle();
            NearbyTest.tap("Nearby devices");
            StartApp.settle();
            assertTrue(StartApp.current() instanceof NearByDevicesActivity);
            // the other speaker is added there: the home lists both
            NearbyTest.tap("Bedroom");
            StartApp.click("alert_button_yes");
            for (int i = 0; i < 10 && !(StartApp.current() instanceof HomeActivity); i++) StartApp.settle();
            for (int i = 0; i < 10 && Speakers.listed("Bedroom") == null; i++) StartApp.settle();
            assertNotNull(Speakers.listed("Bedroom"));
            assertNotNull(Speakers.listed("Living Room"));
        } finally {
            other.stop();
        }
    }
}
