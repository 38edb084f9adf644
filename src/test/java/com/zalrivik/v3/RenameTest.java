package com.zalrivik.v3;

import android.widget.EditText;

import com.zalrivik.R;
import com.zalrivik.v3.activities.SetNameActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 12: renaming the speaker from its settings page; the new name goes to the speaker and shows. */
public class RenameTest extends AppTest {

    @Test
    public void renameFromTheSettingsGoesToTheSpeakerAndShows() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("set_name");
        StartApp.settle();
        SetNameActivity rename = (SetNameActivity) StartApp.current();
        EditText name = rename.findViewById(R.id.name);
        assertEquals("Living Room", name.getText().toString());
        name.setText("Kitchen");
        rename.OnItemClick(0); // the "done" row
        StartApp.settle();
        assertEquals("Kitchen", speaker.value(90));
        assertTrue(StartApp.current() instanceof SpeakerSettingsActivity);
        // back on the detail page and into the settings again: the settings show the new name
        StartApp.click("back");
        StartApp.settle();
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        String texts = StartApp.describe();
        assertTrue(texts, texts.contains("\nKitchen\n"));
    }
}
