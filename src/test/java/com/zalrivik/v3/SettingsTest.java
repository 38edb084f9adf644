/*
 * Covers the settings tab for a signed-in user: the account page, the hints switch, the bug report
 * that mails a zipped app log, and the contact form. The helpers share one lookup: view searches
 * each window root in turn, so views in dialogs and activities are both found. click, row and tap
 * all settle after acting, so the next check sees the resulting screen. The bug report test first
 * registers a mail activity that takes zips, so the app's send intent has a target, then polls for
 * the started chooser.
 */
package com.zalrivik.v3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.AccountAndSecurityActivity;
import com.zalrivik.v3.activities.ContactUsActivity;
import com.zalrivik.v3.activities.GeneralSettingsActivity;
import com.zalrivik.v3.activities.MessageSentActivity;
import com.zalrivik.v3.util.SCManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab's account page, general settings and contact form, for a signed-in user. */
public class SettingsTest extends AppTest {

    /**
     * Returns the first match across the windows, in the order StartApp.windows gives them.
     */
    private static View view(String id) {
        for (View root : StartApp.windows()) {
            View found = StartApp.find(root, id);
            if (found != null) return found;
        }
        // Throwing here means callers never get null and a missing view fails with its id.
        throw new AssertionError("no visible view " + id);
    }

    private static void click(String id) throws Exception {
        StartApp.click(id);
        StartApp.settle();
    }

    /** Signs in and opens the settings tab from the launcher. */
    private static void openSettings(String email) throws Exception {
        signIn(email);
        openHome();
        click("navigation_notifications");
    }

    /** Clicks the settings row with this label. */
    private static void row(int label) throws Exception {
        // The label is read from the current activity's resources, so the lookup follows the app's
        // own text; the loop then climbs to the nearest ancestor that has a click listener, the
        // row itself.
        View v = view("text:" + StartApp.current().getString(label));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        StartApp.settle();
    }

    /** A tap on a switch, as the finger gives it (the settings switches answer to touches). */
    private static void tap(String id) throws Exception {
        View v = view(id);
        // A DOWN and then an UP 50 ms later at (5, 5) in the view's own coordinates, sharing the
        // down time t, as one tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        StartApp.settle();
    }

    @Test
    public void accountHeaderOpensTheAccountPage() throws Exception {
        openSettings("dan@example.com");
        click("profile_user_head_container");
        assertTrue(StartApp.current() instanceof AccountAndSecurityActivity);
        assertEquals("dan", ((TextView) view("tv_nickname")).getText().toString());
    }

    @Test
    public void generalSettingsShowAndSaveTheHintsSwitch() throws Exception {
        openSettings("eve@example.com");
        // Hints are switched on before the page opens, so the switch must start checked.
        SCManager.getInstance().setHintsOpen(true);
        row(R.string.general_settings);
        assertTrue(StartApp.current() instanceof GeneralSettingsActivity);
        assertTrue(((android.widget.CompoundButton) view("profile_settings_hints")).isChecked());

        tap("profile_settings_hints"); // turning off needs no question
        // Reading SCManager back proves the touch saved the change, not just flipped the view.
        assertFalse(SCManager.getInstance().isHintsOpen());
    }

    /** While recording is on the app's log lines go into the e-mail log, and Send hands the mail app its zip. */
    @Test
    public void reportAProblemSendsTheRecordedAppLog() throws Exception {
        ComponentName mailApp = new ComponentName("mail.example", "mail.example.Compose"); // a mail app on the phone
        // The filter accepts ACTION_SEND_MULTIPLE with the default category and application/zip,
        // so the app's send intent resolves to the registered activity.
        IntentFilter takes = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        takes.addCategory(Intent.CATEGORY_DEFAULT);
        takes.addDataType("application/zip");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, takes);
        openSettings("gil@example.com");
        row(R.string.bug_report_ios_title);
        // Recording is turned on, the page left and opened again, so the second visit runs with
        // recording already on.
        tap("feedback_record_switch");
        click("back"); // the user repeats what went wrong
        row(R.string.bug_report_ios_title);
        StartApp.click("container_feedback_send");
        Intent mail = null;
        // Polls up to 100 times: each round idles the main looper by 50 ms and sleeps 20 ms of
        // real time for background work, then takes the next started activity, if any.
        for (int i = 0; i < 100 && mail == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(StartApp.describe(), mail != null);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction()); // the user picks the mail app in Android's chooser
        // The chooser wraps the real send intent in EXTRA_INTENT; its EXTRA_STREAM lists the zip
        // URIs.
        ArrayList<Uri> zips = mail.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        StringBuilder log = new StringBuilder();
        for (Uri zip : zips) {
            // Each URI's last path segment names a file in the app's external files directory.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), zip.getLastPathSegment());
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
                while (in.getNextEntry() != null) log.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // Every entry of every zip is joined, and a debug line tagged FeedbackActivity must be
        // among them.
        assertTrue(log.toString(), log.toString().contains("D/FeedbackActivity: "));
    }

    @Test
    public void contactFormReachesSupportWithTheAccountsAddress() throws Exception {
        openSettings("fay@example.com");
        row(R.string.settings_customer_service);
        assertTrue(StartApp.current() instanceof ContactUsActivity);
        ((TextView) view("contact_mess")).setText("The speaker hums when idle");
        click("contact_next");

        // The last message the cloud received under "support" is this form's.
        List<String> sent = CloudStandIn.received("support");
        assertTrue(sent.get(sent.size() - 1).contains("The speaker hums when idle"));
        // The account's address travels with the message although the user never typed it.
        assertTrue(sent.get(sent.size() - 1).contains("fay@example.com"));
        assertTrue(StartApp.current() instanceof MessageSentActivity);
    }
}
