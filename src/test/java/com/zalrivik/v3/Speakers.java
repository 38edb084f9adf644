package com.zalrivik.v3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.luci.UdpMonitor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.HistoryDeviceListManager;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import speaker.SpeakerStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Reaching a Wi-Fi speaker as a user does: signed in, the home tab lists the stand-in speaker, a tap opens its detail. */
public final class Speakers {
    private static final Map<String, SpeakerStandIn> started = new HashMap<>();
    private static int users;

    private Speakers() {
    }

    /** The stand-in speaker with this name: the one the runs start, or a new one on the next loopback address. */
    public static synchronized SpeakerStandIn speaker(String name) throws Exception {
        StandIns.start();
        if (name.equals(StandIns.speaker().value(90))) return StandIns.speaker();
        SpeakerStandIn speaker = started.get(name);
        if (speaker == null) started.put(name, speaker = SpeakerStandIn.start(name));
        return speaker;
    }

    /** Signs in, starts the speaker, opens the home tabs, waits until they list it and taps it: its detail shows. */
    public static SpeakerStandIn openSpeakerDetail(String name) throws Exception {
        return openSpeakerDetail(speaker(name), name);
    }

    /** The same for this speaker (one of a model of its own). */
    public static SpeakerStandIn openSpeakerDetail(SpeakerStandIn speaker, String name) throws Exception {
        View row = openHomeListing(speaker, name);
        row.performClick();
        StartApp.settle();
        if (StartApp.current() instanceof GuideActivity) { // the quick guide shows at the first tap: closed
            StartApp.click("iv_close");
            StartApp.settle();
        }
        if (shown("alert_button_no")) { // the speaker's firmware update offer: not now
            StartApp.click("alert_button_no");
            StartApp.settle();
        }
        if (!(StartApp.current() instanceof SpeakerDetailActivity))
            throw new AssertionError("no speaker detail after tapping " + name + "\n" + StartApp.describe());
        return speaker;
    }

    /** Signs a new user in, opens the home tabs and waits until they list this speaker as the user's: its row. */
    static View openHomeListing(SpeakerStandIn speaker, String name) throws Exception {
        // the user allowed Bluetooth when the app asked (the home registers its Bluetooth receiver)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        AppTest.signIn("speaker" + (++users) + "-" + System.nanoTime() + "@example.com");
        // a new process of the app: the discovery left running by an earlier app in this JVM ends as the app's exit
        // ends it, and starts again for this one
        UdpMonitor.getInstance().stop();
        ((ZalrivikApplication) RuntimeEnvironment.getApplication()).initLUCIServices();
        // the app's start; the terms and the location page show only until the user has answered them once
        StartApp.launch(null, null);
        for (String answer : new String[]{"alert_button_yes", "permissionLocationSkip"}) {
            if (shown(answer)) {
                StartApp.click(answer);
                StartApp.settle();
            }
        }
        // the user set this speaker up before: once found on the LAN, it goes into their device list as setup puts it
        String serial = speaker.value(769);
        for (int i = 0; i < 20 && DeviceManager.getInstance().getDeviceBySN(serial) == null; i++) StartApp.settle();
        AbstractSpeakerDevice found = DeviceManager.getInstance().getDeviceBySN(serial);
        if (found == null) throw new AssertionError("the app doesn't find " + name + " on the LAN");
        HistoryDeviceListManager.Companion.get().addDeviceNode(found);
        View row = null;
        for (int i = 0; i < 20 && row == null; i++) {
            StartApp.settle();
            row = listed(name);
        }
        if (row == null) throw new AssertionError("the home doesn't list " + name + "\n" + StartApp.describe());
        return row;
    }

    static boolean shown(String id) {
        for (View root : StartApp.windows()) if (StartApp.find(root, id) != null) return true;
        return false;
    }

    /** The home list's row that shows this name, or null. */
    static View listed(String name) {
        for (View root : StartApp.windows()) {
            View text = StartApp.find(root, "text:" + name);
            for (View v = text; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof RecyclerView) return v;
            }
        }
        return null;
    }
}
