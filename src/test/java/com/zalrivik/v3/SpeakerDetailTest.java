package com.zalrivik.v3;

import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.fragments.SpeakerDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;

/** The speaker detail page, reached from the home list: the speaker's name, volume and source; the volume,
 *  play controls and input go to the speaker. */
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
        // with no title the source shows once, in the middle
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_source_type_middle).getVisibility());
        assertNotEquals(View.VISIBLE, source.getVisibility());
        // the speaker, near its router, tells a good Wi-Fi signal: no weak-signal toast
        assertFalse(ShadowToast.showedToast(detail.getString(R.string.signal_alert_dialog_information)));

        // a press on the ring far from the volume (30), at 90, and a drag from there to 85 turn the volume to 85
        // (the ring starts at the bottom and runs clockwise, 3.6 degrees a step)
        StartApp.ring(detail.findViewById(R.id.volume_control_seek_bar), 144, 126);
        StartApp.settle();
        assertEquals("85", speaker.value(64));
        assertEquals("85", volume.getText().toString());

        // the user turns the volume ring to 50 (the ring reports to the fragment)
        SpeakerDetailFragment fragment = shown(SpeakerDetailFragment.class);
        View ring = detail.findViewById(R.id.volume_control_seek_bar);
        fragment.onProgressControlStart(ring);
        fragment.onProgressChange(ring, 50);
        fragment.onProgressControlEnd(ring, 50);
        StartApp.settle();
        assertEquals("50", speaker.value(64));
        assertEquals("50", volume.getText().toString());
        // a turn that ends one step on, at 51, goes to the speaker as it ends, and the label keeps it
        fragment.onProgressControlStart(ring);
        fragment.onProgressChange(ring, 51);
        fragment.onProgressControlEnd(ring, 51);
        StartApp.settle();
        assertEquals("51", speaker.value(64));
        assertEquals("51", volume.getText().toString());
    }

    /** On its line-in, play and pause go to the speaker and the page follows what it reports (line-in has no next:
     *  the button is disabled); the input the user picks is the source the page shows, and there next goes to the
     *  speaker. */
    @Test
    public void lineInControlsAndTheInputSwitchReachTheSpeaker() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Study");
        SpeakerDetailActivity detail = (SpeakerDetailActivity) StartApp.current();
        View play = detail.findViewById(R.id.playback_detail_center);
        for (String control : new String[]{"0", "2"}) { // play, then pause
            StartApp.click("playback_detail_center");
            StartApp.settle();
            assertEquals(control, speaker.value(1286));
            assertEquals(control.equals("0") ? "PAUSE" : "PLAY", play.getTag());
        }
        assertFalse(detail.findViewById(R.id.playback_detail_next).isEnabled());

        StartApp.click("speaker_detail_source_switch");
        StartApp.settle();
        ChannelTest.tapRow(detail.getString(R.string.play_source_bluetooth).toUpperCase());
        assertEquals(detail.getString(R.string.play_source_bluetooth),
                ((TextView) detail.findViewById(R.id.tv_source_type)).getText().toString());
        StartApp.click("rl_speakers_close");  // the input list closes: next lies under it
        StartApp.click("playback_detail_next");
        StartApp.settle();
        assertEquals("3", speaker.value(1286));
    }
}
