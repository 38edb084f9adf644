package com.zalrivik.v3;

import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 12: the home tab lists the user's Wi-Fi speakers; the others found on the LAN go to the nearby list. */
public class SpeakerListTest extends AppTest {

    @Test
    public void homeListsTheUsersSpeakersAndLeavesOthersToNearby() throws Exception {
        SpeakerStandIn other = SpeakerStandIn.start("Bedroom");
        try {
            Speakers.openHomeListing(Speakers.speaker("Living Room"), "Living Room");
            AbstractSpeakerDevice bedroom = DeviceManager.getInstance().getDeviceBySN(other.value(769));
            assertNotNull(bedroom);
            assertNull(Speakers.listed("Bedroom"));
            assertTrue(DeviceManager.getInstance().ldListForShowInNearBy.getValue().getList().contains(bedroom));
        } finally {
            other.stop();
        }
    }
}
