package com.zalrivik.v3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrivik.R;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.activities.USBActivity;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import speaker.SpeakerStandIn;
import speaker.UsbDiskStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playlist of a USB stick in a Wi-Fi speaker, opened by choosing the speaker's USB input on its detail page. */
public class UsbPlaylistTest extends AppTest {

    @Test
    public void usbInputShowsTheSticksTracksAndPlaysTheTappedOne() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        UsbDiskStandIn stick = speaker.insertStick("Morning", "Noon", "Night");
        try {
            openUsbPage();
            assertEquals("4", speaker.value(121)); // the speaker was switched to its USB input
            ListView tracks = StartApp.current().findViewById(R.id.lv_display);
            assertEquals(Arrays.asList("Morning", "Noon", "Night"), titles(tracks));

            tracks.performItemClick(tracks.getChildAt(1), 1, 1);
            StartApp.settle();
            assertEquals("2", speaker.value(1536)); // the speaker plays the stick's second track
        } finally {
            stick.stop();
        }
    }

    @Test
    public void repeatAndShuffleButtonsCycleTheSpeakersPlayMode() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        UsbDiskStandIn stick = speaker.insertStick("Morning");
        try {
            openUsbPage();
            // repeat: all, one; shuffle keeps repeat-one; repeat then ends repeating; shuffle off is normal play
            String[][] taps = {{"iv_repeat", "3"}, {"iv_repeat", "2"}, {"iv_shuffle", "7"}, {"iv_repeat", "6"}, {"iv_shuffle", "0"}};
            for (String[] tap : taps) {
                StartApp.click(tap[0]);
                StartApp.settle();
                assertEquals(tap[0], tap[1], speaker.value(1537));
            }
        } finally {
            stick.stop();
        }
    }

    /** A track taken out of the list in its edit and saved leaves the speaker's playlist, and the page shows the kept order. */
    @Test
    public void anEditedPlaylistIsSavedToTheSpeaker() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        UsbDiskStandIn stick = speaker.insertStick("Morning", "Noon", "Night");
        try {
            openUsbPage();
            StartApp.click("ll_edit");
            StartApp.settle();
            StartApp.click("row:Morning=iv_playing");
            StartApp.settle();
            StartApp.click("fl_save");
            StartApp.settle();
            assertEquals(StartApp.describe(), View.GONE, StartApp.current().findViewById(R.id.drag_view).getVisibility());
            assertEquals(Arrays.asList("Noon", "Night"), titles(StartApp.current().findViewById(R.id.lv_display)));
        } finally {
            stick.stop();
        }
    }

    /** Issue 57: a save that cannot reach the speaker releases the edit controls, so the edit can be cancelled. */
    @Test
    public void aSaveThatFailsOnTheNetworkLeavesTheEditCancellable() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        UsbDiskStandIn stick = speaker.insertStick("Morning", "Noon");
        try {
            openUsbPage();
            StartApp.click("ll_edit");
            StartApp.settle();
            StartApp.click("row:Morning=iv_playing");
            StartApp.settle();
        } finally {
            stick.stop(); // the speaker's web API no longer answers
        }
        StartApp.click("fl_save");
        StartApp.settle();
        StartApp.click("tv_cancel");
        StartApp.settle();
        assertEquals(StartApp.describe(), View.GONE, StartApp.current().findViewById(R.id.drag_view).getVisibility());
        assertEquals(View.VISIBLE, StartApp.current().findViewById(R.id.lv_display).getVisibility());
    }

    /** A playlist reset, asked for by shaking the phone while editing, that cannot reach the speaker ends, so the edit can be cancelled. */
    @Test
    public void aResetThatFailsOnTheNetworkLeavesTheEditCancellable() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        UsbDiskStandIn stick = speaker.insertStick("Morning", "Noon");
        try {
            openUsbPage();
            StartApp.click("ll_edit");
            StartApp.settle();
            shake();
            StartApp.settle();
            StartApp.settle();
            shake(); // shaken again after two seconds: the page asks whether to reset the playlist
            StartApp.settle();
        } finally {
            stick.stop(); // the speaker's web API no longer answers
        }
        StartApp.click("alert_button_yes");
        StartApp.settle();
        StartApp.click("tv_cancel");
        StartApp.settle();
        assertEquals(StartApp.describe(), View.GONE, StartApp.current().findViewById(R.id.drag_view).getVisibility());
        assertEquals(View.VISIBLE, StartApp.current().findViewById(R.id.lv_display).getVisibility());
    }

    /** The user saves an edit and leaves the page before the speaker, which took the request, fails to answer it. */
    @Test
    public void aSaveThatFailsAfterThePageIsLeftEndsQuietly() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        UsbDiskStandIn stick = speaker.insertStick("Morning", "Noon");
        String ip;
        try {
            openUsbPage();
            ip = ((LSSDPNode) DeviceManager.getInstance().getDevice(StartApp.current().getIntent().getStringExtra("SOUNDSPACE_ITEM"))).getIP();
            StartApp.click("ll_edit");
            StartApp.settle();
            StartApp.click("row:Morning=iv_playing");
            StartApp.settle();
        } finally {
            stick.stop();
        }
        // the speaker's web server takes the connection and does not answer
        try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName(ip))) {
            StartApp.click("fl_save");
            StartApp.settle();
            StartApp.click("back");
            StartApp.settle();
        } // then the connection drops: the save fails
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof SpeakerDetailActivity);
    }

    /** The stick stops answering while the page reloads the list another phone changed; once it answers again, the next change shows. */
    @Test
    public void aReloadThatFailsLetsALaterChangeShow() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        UsbDiskStandIn stick = speaker.insertStick("Morning", "Noon");
        String ip;
        try {
            openUsbPage();
            ip = ((LSSDPNode) DeviceManager.getInstance().getDevice(StartApp.current().getIntent().getStringExtra("SOUNDSPACE_ITEM"))).getIP();
            reverseFromAnotherPhone(ip, 41);
        } finally {
            stick.stop(); // before the page asks for the changed list
        }
        StartApp.settle();
        stick = speaker.insertStick("Morning", "Noon"); // the stick answers again
        try {
            reverseFromAnotherPhone(ip, 42);
            StartApp.settle();
            assertEquals(StartApp.describe(), Arrays.asList("Noon", "Morning"), titles(StartApp.current().findViewById(R.id.lv_display)));
            assertEquals(View.GONE, StartApp.current().findViewById(R.id.tv_no_data).getVisibility());
        } finally {
            stick.stop();
        }
    }

    /** Another phone with the app reverses the stick's playlist and saves it under its own list mark. */
    private static void reverseFromAnotherPhone(String ip, int mark) throws Exception {
        JsonObject queue = post(ip, "GetList", "json={\"ListName\":\"Default\",\"Index\":\"1\",\"End\":\"323\"}");
        JsonArray tracks = queue.getAsJsonArray("tracks"), reversed = new JsonArray();
        for (int i = tracks.size() - 1; i >= 0; i--) reversed.add(tracks.get(i));
        queue.add("tracks", reversed);
        queue.addProperty("appSEQ", String.valueOf(mark));
        post(ip, "PlayList", queue.toString());
    }

    private static JsonObject post(String ip, String command, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + ip + "/cgi?" + command).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The user shakes the phone: its accelerometer reads a strong jolt. */
    private static void shake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{20f, 0f, 9.8f})
                .setTimestamp(System.nanoTime())
                .build());
    }

    /** The source button lists the speaker's inputs; tapping USB opens the stick's page. */
    private static void openUsbPage() throws Exception {
        StartApp.click("speaker_detail_source_switch");
        StartApp.settle();
        View row = null;
        for (View root : StartApp.windows()) {
            View found = StartApp.find(root, "text:USB");
            if (found != null) row = found;
        }
        if (row == null) throw new AssertionError("no USB input\n" + StartApp.describe());
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof USBActivity);
    }

    private static List<String> titles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.headtext);
            if (title != null) titles.add(title.getText().toString()); // the list's footer has none
        }
        return titles;
    }
}
