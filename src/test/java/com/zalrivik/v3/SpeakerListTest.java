package com.zalrivik.v3;

import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 12 and 13: LAN discovery of Wi-Fi speakers and the home tab's device list. */
public class SpeakerListTest extends AppTest {

    @Test
    public void discoveryTakesWhatTheSpeakerAnnounces() throws Exception {
        SpeakerStandIn speaker = Speakers.speaker("Living Room");
        Speakers.openHomeListing(speaker, "Living Room");
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDeviceBySN(speaker.value(769));
        assertEquals("Living Room", node.getName());
        assertEquals("127.0.0.2", node.getIP());
        assertEquals("720", node.getVersion());
        assertEquals(1, node.getProtocol());
        assertEquals(SpeakerModel.ZIPP2, node.getModel());
    }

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
