package com.zalrivik.v3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.v3.activities.ChannelBrowseListActivity;
import com.zalrivik.v3.activities.ChannelDisplayActivity;
import com.zalrivik.v3.activities.GumChannelBrowseActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.enums.MyMusicType;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Music channels: from a speaker's favourites to the list of music services the cloud offers, and into the
 * cloud's internet-radio browse tree, to a station that the speaker plays and that is saved to a favourite slot.
 */
public class ChannelTest extends AppTest {

    @Test
    public void browsesTheCloudRadioFromASpeakersFavourites() throws Exception {
        Speakers.openSpeakerDetail("Living Room");
        StartApp.click("rl_add_favorite");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof ChannelDisplayActivity);
        StartApp.click("rl_btn_goto_list");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof ChannelBrowseListActivity);

        tapRow(MyMusicType.VAIRABLE.getTitle());
        assertTrue(StartApp.current() instanceof GumChannelBrowseActivity);
        // the search row, then the two genres at the top of the cloud's radio tree
        RecyclerView list = StartApp.current().findViewById(com.zalrivik.R.id.lv_music);
        assertEquals(3, list.getAdapter().getItemCount());
        // a genre's row opens its stations; a station's row plays it on the speaker, whose page then shows it
        tapRow("Jazz");
        assertNotNull(Speakers.listed("Late Night Jazz"));
        tapRow("Late Night Jazz");
        while (!(StartApp.current() instanceof SpeakerDetailActivity)) {
            StartApp.click("back");
            StartApp.settle();
        }
        assertEquals("Late Night Jazz", ((TextView) StartApp.current().findViewById(com.zalrivik.R.id.playback_detail_title)).getText().toString());
    }

    /** The station that plays is saved to a favourite slot (the list's last): the speaker keeps it there and the
     *  favourites list, read again from the speaker, shows it. */
    @Test
    public void savesThePlayingStationToAFavouriteSlot() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        StartApp.click("rl_add_favorite");
        StartApp.settle();
        StartApp.click("rl_btn_goto_list");
        StartApp.settle();
        tapRow(MyMusicType.VAIRABLE.getTitle());
        tapRow("Jazz");
        tapRow("Late Night Jazz");
        while (!(StartApp.current() instanceof ChannelDisplayActivity)) {
            StartApp.click("back");
            StartApp.settle();
        }
        StartApp.click("iv_add_icon");
        StartApp.settle();
        tapRow("Empty channel");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof ChannelDisplayActivity);
        assertTrue(speaker.value(275).contains("\"channel_name\":\"Late Night Jazz\""));
        RecyclerView list = StartApp.current().findViewById(com.zalrivik.R.id.speaker_detail_list);
        assertNotNull(StartApp.find(list, "text:Late Night Jazz"));
    }

    /** Taps the list row that shows this text (the row, not the text, takes the tap). */
    static void tapRow(String text) throws Exception {
        View v = null;
        for (View root : StartApp.windows()) {
            View found = StartApp.find(root, "text:" + text);
            if (found != null) v = found;
        }
        if (v == null) throw new AssertionError("no row " + text + "\n" + StartApp.describe());
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        StartApp.settle();
    }
}
