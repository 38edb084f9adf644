package com.zalrivik.v3;

import com.zalrivik.v3.activities.SpeakerDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 20: the speaker detail page, reached from the home list. */
public class SpeakerDetailTest extends AppTest {

    @Test
    public void tappingTheListedSpeakerOpensItsDetail() throws Exception {
        Speakers.openSpeakerDetail("Living Room");
        assertTrue(StartApp.current() instanceof SpeakerDetailActivity);
    }
}
