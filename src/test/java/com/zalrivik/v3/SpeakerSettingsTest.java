package com.zalrivik.v3;

import android.app.Activity;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 23: the speaker settings hub, opened from the detail page's settings entry. */
public class SpeakerSettingsTest extends AppTest {

    @Test
    public void settingsOpenWithTheSpeakersNameSerialAndFirmware() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        Activity settings = StartApp.current();
        assertTrue(settings instanceof SpeakerSettingsActivity);
        String texts = StartApp.describe();
        assertTrue(texts, texts.contains("\nLiving Room\n"));
        assertTrue(texts, texts.contains("\n" + speaker.value(769) + "\n"));
        assertEquals("720 (IP: 127.0.0.2)", ((TextView) settings.findViewById(R.id.fmVersion)).getText().toString());
    }
}
