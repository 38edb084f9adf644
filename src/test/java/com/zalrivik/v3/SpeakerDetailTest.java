package com.zalrivik.v3;

import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.fragments.SpeakerDetailFragment;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;

/** Job 20: the speaker detail page, reached from the home list: the speaker's name, volume and source; the volume goes to the speaker. */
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
}
