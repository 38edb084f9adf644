package com.zalrivik.v3;

import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.fragments.SpeakerDetailFragment;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Job 20: the speaker detail page, reached from the home list: now playing, volume, transport. */
public class SpeakerDetailTest extends AppTest {

    @Test
    public void detailShowsTheSpeakerAndItsVolumeGoesToTheSpeaker() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        SpeakerDetailActivity detail = (SpeakerDetailActivity) StartApp.current();
        TextView volume = detail.findViewById(R.id.volume_control_volume);
        TextView source = detail.findViewById(R.id.tv_source_type);
        assertEquals("LIVING ROOM", detail.getTitle().toString());
        assertEquals("30", volume.getText().toString());
        assertEquals(detail.getString(R.string.play_source_line_in), source.getText().toString());

        // the user turns the volume ring to 50 (the ring reports to the fragment)
        SpeakerDetailFragment fragment = shown(SpeakerDetailFragment.class);
        View ring = detail.findViewById(R.id.volume_control_seek_bar);
        fragment.onProgressControlStart(ring);
        fragment.onProgressChange(ring, 50);
        fragment.onProgressControlEnd(ring, 50);
        StartApp.settle();
        assertEquals("50", speaker.value(64));
        assertEquals("50", volume.getText().toString());
    }

    @Test
    public void playButtonFollowsWhatTheSpeakerPlays() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        View play = StartApp.current().findViewById(R.id.playback_detail_center);
        // play status 0 is playing: the button then offers pause
        for (int i = 0; i < 2; i++) {
            String before = speaker.value(51);
            StartApp.click("playback_detail_center");
            StartApp.settle();
            assertNotEquals(before, speaker.value(51));
            assertEquals("0".equals(speaker.value(51)) ? "PAUSE" : "PLAY", play.getTag());
        }
    }
}
