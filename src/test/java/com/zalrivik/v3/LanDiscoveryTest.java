package com.zalrivik.v3;

import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;

/** LAN discovery of Wi-Fi speakers: the node takes what the speaker's search reply announces. */
public class LanDiscoveryTest extends AppTest {

    @Test
    public void discoveryTakesWhatTheSpeakerAnnounces() throws Exception {
        SpeakerStandIn speaker = Speakers.speaker("Living Room");
        Speakers.openHomeListing(speaker, "Living Room");
        // The node is looked up only after the listing is opened.
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDeviceBySN(speaker.value(769));
        assertEquals("Living Room", node.getName());
        assertEquals("127.0.0.2", node.getIP());
        assertEquals("720", node.getVersion());
        assertEquals(1, node.getProtocol());
        assertEquals(SpeakerModel.ZIPP2, node.getModel());
    }
}
