package com.zalrivik.v3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.activities.ChangePairProductActivity;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.LedPercentActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.activities.SleepTimerActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.ViewPagerActivity;
import com.zalrivik.v3.fragments.PowerOffTimeFragment;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The speaker settings hub, opened from the detail page's settings entry; the speaker's own
 *  Bluetooth phones and its room modes, opened from it. */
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

    /** Back on the home list the app asks the speaker for its room modes; the settings' room row opens them,
     *  and the one the user picks is set on the speaker and shown in the settings. */
    @Test
    public void roomModesAreTheSpeakersAndThePickedOneIsSetOnIt() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        StartApp.click("back");
        StartApp.settle();
        Speakers.listed("Living Room").performClick();
        StartApp.settle();
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("mode_container_same"); // a single speaker's room row
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof ViewPagerActivity);
        ViewPager pager = StartApp.current().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        String texts = StartApp.describe();
        assertTrue(texts, texts.contains("\nNEUTRAL\n") && texts.contains("\nSHELF\n") && texts.contains("\nWALL\n"));

        pager.setCurrentItem(2); // swiped to the last page, its icon tapped
        page(pager, "WALL").findViewById(R.id.mode_icon).performClick();
        StartApp.settle();
        assertEquals("W", speaker.value(517));
        StartApp.click("back");
        StartApp.settle();
        assertEquals("WALL", ((TextView) StartApp.current().findViewById(R.id.room_mode_same)).getText().toString());

        // the voicing row opens the speaker's voicings the same way, the one it uses marked
        StartApp.click("mode_container");
        StartApp.settle();
        pager = StartApp.current().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1.0f, page(pager, "NEUTRAL").findViewById(R.id.mode_oval).getAlpha(), 0);
        assertEquals(0.5f, page(pager, "JAZZ CLUB").findViewById(R.id.mode_oval).getAlpha(), 0);
        pager.setCurrentItem(2);
        page(pager, "JAZZ CLUB").findViewById(R.id.mode_icon).performClick();
        StartApp.settle();
        assertEquals("V104", speaker.value(516));
    }

    /** A speaker with its own Bluetooth input lists the phones paired to it and those nearby; tapping another
     *  paired phone disconnects the connected one and connects it (a resent connect finds it connected); one nearby connects. */
    @Test
    public void speakersPairedPhonesAreListedAndAnotherOneConnects() throws Exception {
        SpeakerStandIn speaker = SpeakerStandIn.start("Kitchen", "2030-H4010000-42-00071"); // a Bluetooth-input model
        openDetail(speaker, "Kitchen");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("set_bt_product");
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof ChangePairProductActivity);
        assertStatus("ANNA PHONE(e401)", "Connected");
        assertStatus("BEN PHONE(e402)", "Not connected");
        row("GUEST PHONE(e403)"); // found nearby

        row("BEN PHONE(e402)").findViewById(R.id.select_input_item).performClick();
        StartApp.settle();
        assertStatus("BEN PHONE(e402)", "Connected");
        assertEquals("a0b1c2d3e402", speaker.connectedPhone());
        assertStatus("ANNA PHONE(e401)", "Not connected");
        // the app resends the connect (its acknowledgement came late): the speaker reports Ben connected, no failure
        ((LSSDPNode) DeviceManager.getInstance().getDeviceBySN(speaker.value(769))).setConnectBtDevice("a0b1c2d3e402");
        StartApp.settle();
        assertFalse(StartApp.describe(), StartApp.describe().contains(StartApp.current().getString(R.string.dialog_connect_fail_title)));

        // removing the connected phone (confirmed): the speaker forgets it and it leaves the list
        row("BEN PHONE(e402)").findViewById(R.id.pair_output_unpair).performClick();
        StartApp.settle();
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertEquals("", speaker.connectedPhone());
        assertTrue(speaker.value(4105), !speaker.value(4105).contains("Ben"));
        String texts = StartApp.describe();
        assertTrue(texts, !texts.contains("BEN PHONE") && texts.contains("\nANNA PHONE(e401)\n"));

        row("GUEST PHONE(e403)").findViewById(R.id.select_input_item).performClick(); // the phone nearby pairs and connects
        StartApp.settle();
        assertStatus("GUEST PHONE(e403)", "Connected");
    }

    /** The auto power-off time the user turns the dial to goes to the speaker (command -239, 0xFF11 in a LUCI
     *  header), and its page shows it again. */
    @Test
    public void thePowerOffTimeGoesToTheSpeaker() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("set_poweroff");
        StartApp.settle();
        PowerOffTimeFragment page = shown(PowerOffTimeFragment.class);
        page.onProgressChange(null, 3600); // an hour
        page.onProgressControlEnd(null, 3600);
        StartApp.settle();
        assertEquals("60", speaker.value(0xFF11));
        StartApp.click("back");
        StartApp.settle();
        StartApp.click("set_poweroff");
        StartApp.settle();
        assertEquals("01:00:00", ((TextView) StartApp.current().findViewById(R.id.timer_update_zone)).getText().toString());
    }

    /** A speaker on an older firmware leaves its version out of its LSSDP reply; the app asks it for it, and
     *  the answer's checks find its sleep timer, whose row then opens the timer's page. */
    @Test
    public void theSleepTimerOfASpeakerOnOlderFirmwareOpens() throws Exception {
        SpeakerStandIn speaker = SpeakerStandIn.start("Den", null, true);
        View row = Speakers.openHomeListing(speaker, "Den");
        for (int i = 0; i < 10 && DeviceManager.getInstance().getDeviceBySN(speaker.value(769)).getVersion().isEmpty(); i++)
            StartApp.settle(); // the home list asks a speaker without a version for it 5 s after it is listed
        row.performClick();
        StartApp.settle();
        if (StartApp.current() instanceof GuideActivity) StartApp.click("iv_close");
        StartApp.settle();
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("text:Sleep timer");
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof SleepTimerActivity);
        // 45 minutes on the dial, started: the speaker gets the seconds, and the page shows them when opened again
        StartApp.click("ring:sleeep_control_seek_bar=0-90");
        StartApp.click("start_timer_text");
        java.util.Map<Integer, byte[]> values = ReflectionHelpers.getField(speaker, "values");
        for (int i = 0; i < 5 && values.get(15).length != 4; i++) StartApp.settle();
        assertEquals(2700, java.nio.ByteBuffer.wrap(values.get(15)).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
        StartApp.click("back");
        StartApp.settle();
        StartApp.click("text:Sleep timer");
        StartApp.settle();
        assertEquals("00:45:00", ((TextView) StartApp.current().findViewById(R.id.timer_update_zone)).getText().toString());
        assertEquals(StartApp.current().getString(R.string.sleep_timer_cancel), // it runs: its button cancels it
                ((TextView) StartApp.current().findViewById(R.id.start_timer_text)).getText().toString());
    }

    /** A Zipp 2's Light page sends the user's levels from a thread of its own, which ends when the page is left. */
    @Test
    public void theLightPageLeavesNoSendingThreadBehind() throws Exception {
        Speakers.openSpeakerDetail(SpeakerStandIn.start("Hall", "2030-H4031000-42-00095"), "Hall");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("brightness_percent");
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof LedPercentActivity);
        StartApp.click("back");
        StartApp.settle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getClass().getName().endsWith("LedPercentActivity$SendThread")) continue;
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }

    private static void openDetail(SpeakerStandIn speaker, String name) throws Exception {
        Speakers.openHomeListing(speaker, name).performClick();
        StartApp.settle();
        if (StartApp.current() instanceof GuideActivity) { // the quick guide shows at the first tap
            StartApp.click("iv_close");
            StartApp.settle();
        }
        assertTrue(StartApp.describe(), StartApp.current() instanceof SpeakerDetailActivity);
    }

    /** The pager's page with this title. */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.contentEquals(((TextView) page.findViewById(R.id.mode_name)).getText())) return page;
        }
        throw new AssertionError("no page " + title);
    }

    /** The list row that shows this phone. */
    private static ViewGroup row(String label) throws Exception {
        View name = null;
        for (int i = 0; i < 10 && name == null; i++) { // the speaker's lists come in
            name = StartApp.find(StartApp.current().getWindow().getDecorView(), "text:" + label);
            if (name == null) StartApp.settle();
        }
        if (name == null) throw new AssertionError("no row " + label + "\n" + StartApp.describe());
        return (ViewGroup) name.getParent();
    }

    /** The phone's row shows this state (once the speaker's answers are in). */
    private static void assertStatus(String label, String expected) throws Exception {
        String status = null;
        for (int i = 0; i < 5 && !expected.equals(status); i++) {
            if (status != null) StartApp.settle();
            status = ((TextView) row(label).findViewById(R.id.pair_output_connect_status)).getText().toString();
        }
        assertEquals(label, expected, status);
    }
}
