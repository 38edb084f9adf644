package com.zalrivik.v3;

import android.view.View;
import android.widget.ListView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.AVSSettingActivity;
import com.zalrivik.v3.activities.SetLanguageActivity;
import com.zalrivik.v3.activities.VSIntroActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Alexa set-up on a Wi-Fi speaker: the intro, the speaker's sign-in data, the language the cloud offers, set on
 * the speaker, then Amazon's sign-in (a stand-in that refuses, so the set-up reports that it failed). Issue 9: the
 * settings page of an assistant set up before, and signing out of it.
 */
public class VoiceAssistantTest extends AppTest {

    @Test
    public void alexaSetUpSetsTheLanguageOnTheSpeakerAndStopsAtTheSignIn() throws Exception {
        // a Delta speaker (its model read from the serial): its page has the voice button
        SpeakerStandIn speaker = SpeakerStandIn.start("Den", "2030-H4031000-42-00091");
        Speakers.openSpeakerDetail(speaker, "Den");
        StartApp.click("speaker_vs");
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof VSIntroActivity);

        StartApp.click("ll_start");
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof SetLanguageActivity);
        ListView languages = StartApp.current().findViewById(R.id.lv_list);
        assertEquals(3, languages.getCount());
        View german = StartApp.find(languages, "text:Deutsch");
        languages.performItemClick(german, 2, 2);

        StartApp.click("btn_next");
        StartApp.settle();
        assertEquals("de-DE", speaker.value(788));
        assertEquals(StartApp.current().getString(R.string.setup_ai_failed_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOfASetUpAssistantSignOutOnTheSpeaker() throws Exception {
        SpeakerStandIn speaker = SpeakerStandIn.start("Kitchen", "2030-H4031000-42-00090");
        speaker.assistantSetUp("tencent");
        Speakers.openSpeakerDetail(speaker, "Kitchen");
        StartApp.click("speaker_vs");
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof AVSSettingActivity);

        ListView rows = StartApp.current().findViewById(R.id.vs_setting_list);
        View signOut = StartApp.find(rows, "text:" + StartApp.current().getString(R.string.tencent_voice_assistant_logout));
        rows.performItemClick(signOut, rows.getCount() - 1, rows.getCount() - 1);
        StartApp.settle();
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertTrue(speaker.value(2305).contains("\"author_status\":0"));
        assertTrue(StartApp.describe(), StartApp.current() instanceof VSIntroActivity); // the assistant can be set up again
    }
}
