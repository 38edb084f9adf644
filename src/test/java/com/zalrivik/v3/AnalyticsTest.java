package com.zalrivik.v3;

import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.activities.GeneralSettingsActivity;
import com.zalrivik.v3.activities.LoginActivity;

import org.junit.Test;

import cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The taps on the settings tab go to the cloud's analytics, only for a signed-in user. */
public class AnalyticsTest extends AppTest {

    private static long logged(String name) {
        // The name is matched with its quotes, so a longer event name that merely starts with it
        // is not counted.
        return CloudStandIn.received("events").stream().filter(e -> e.contains("\"" + name + "\"")).count();
    }

    /** Clicks the settings row with this label. */
    private static void row(int label) throws Exception {
        View v = null;
        for (View root : StartApp.windows()) {
            if (v == null) v = StartApp.find(root, "text:" + StartApp.current().getString(label));
        }
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        StartApp.settle();
    }

    @Test
    public void settingsTapsAreLoggedForASignedInUserOnly() throws Exception {
        long before = logged("settings_general");
        openHome();
        StartApp.click("navigation_notifications");
        StartApp.settle();
        row(R.string.general_settings);
        assertTrue(StartApp.current() instanceof LoginActivity);
        // Signed out, the tap opens the login page and no event is sent.
        assertEquals(before, logged("settings_general"));

        StartApp.click("iv_close"); // the login page is closed
        StartApp.settle();
        signIn("gil@example.com");
        row(R.string.general_settings);
        assertTrue(StartApp.current() instanceof GeneralSettingsActivity);
        // Signed in, the same tap sends exactly one event.
        assertEquals(before + 1, logged("settings_general"));
    }
}
