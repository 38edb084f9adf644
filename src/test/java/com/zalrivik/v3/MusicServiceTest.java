/*
 * Checks which music services the app offers for linking and how general settings shows, unlinks
 * and relinks one. The first test feeds getMyMusicTypes a hand-built channel list and compares the
 * result with and without the sign-in filter. The second test sets a GB country property, signs in
 * and links ximalaya through the cloud, then restarts the app and walks to general settings. It
 * then drives that row's switch with real touch events and checks both the screen and the cloud's
 * user record.
 */
package com.zalrivik.v3;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.v3.activities.ChannelLoginActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.activities.GeneralSettingsActivity;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.model.GumServiceAccount;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.MusicChannel;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.AudioGumRequest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The linked music services in the settings tab's general settings: shown, unlinked, linked anew. */
public class MusicServiceTest extends AppTest {

    @Test
    public void onlyMappedServicesThatTakeASigninAreOfferedForLinking() {
        // Four channels: vairable lists browse and search, ximalaya and tidal both list signin,
        // and vtuner has no capability list at all.
        List<MusicChannel> config = Arrays.asList(
                new MusicChannel("vairable", null, Arrays.asList("browse", "search"), null, null, null),
                new MusicChannel("ximalaya", null, Arrays.asList("browse", "signin"), null, null, null),
                new MusicChannel("tidal", null, Arrays.asList("browse", "signin"), null, null, null),
                new MusicChannel("vtuner", null, null, null, null, null));
        // With the filter on, only ximalaya comes back: vairable and vtuner lack "signin", and
        // tidal is dropped even though it lists signin, which the test name puts down to it having
        // no MyMusicType.
        assertEquals(Collections.singletonList(MyMusicType.XIMALAYA), AudioGumMusicRequest.getMyMusicTypes(config, true));
        // Without the filter the mapped types come back in config order, tidal still absent.
        List<MyMusicType> all = new ArrayList<>(Arrays.asList(MyMusicType.VAIRABLE, MyMusicType.XIMALAYA, MyMusicType.VTUNER));
        // SPOTIFY is appended last only when Util.isNcn() holds, so the expected list must follow
        // the build being tested.
        if (Util.isNcn()) all.add(MyMusicType.SPOTIFY); // the Spotify app is offered in that region
        assertEquals(all, AudioGumMusicRequest.getMyMusicTypes(config, false));
        // A null config yields an empty list rather than an exception.
        assertTrue(AudioGumMusicRequest.getMyMusicTypes(null, true).isEmpty());
        // internet radio needs no account
        assertTrue(AudioGumMusicRequest.isMusicBound("vairable"));
        assertTrue(AudioGumMusicRequest.isMusicBound("vtuner"));
    }

    @Test
    public void generalSettingsUnlinksALinkedServiceAndOpensItsSignIn() throws Exception {
        // a user outside China, signed in at an earlier start (no sign-in through the login screen in this one)
        System.setProperty("zalrivik.gum.country", "GB");
        // The country property must be set before the sign-in and the relaunch so both see GB; the
        // finally clears it even when a step fails, so later tests start without it.
        try {
            signIn("listener@example.com");
            // the partner's sign-in page handed the app this code, which the app passes on to the cloud
            AppTest.<GumServiceAccount>await(cb -> AudioGumMusicRequest.putServiceToken("ximalaya", "partner-code", cb));
            openHome();
            // Closing and relaunching makes general settings build its list on a fresh start, with
            // the ximalaya link already on the account.
            StartApp.close();
            StartApp.launch(null, null);
            answerWelcome();
            StartApp.click("navigation_notifications");
            StartApp.settle();
            StartApp.click("text:General settings");
            StartApp.settle();
        } finally {
            System.clearProperty("zalrivik.gum.country");
        }
        assertTrue(StartApp.current() instanceof GeneralSettingsActivity);

        ListView services = StartApp.current().findViewById(com.zalrivik.R.id.lv_music_service);
        // Exactly one row, ximalaya, and its switch starts on because the account holds that link.
        assertEquals(1, services.getChildCount());
        View row = services.getChildAt(0);
        assertEquals(MyMusicType.XIMALAYA.getTitle(), ((TextView) row.findViewById(com.zalrivik.R.id.tv_service_name)).getText().toString());
        SwitchButton linked = row.findViewById(com.zalrivik.R.id.sb_setting);
        assertTrue(linked.isChecked());

        // Touching the on switch raises a question, and yes unlinks the service.
        touch(linked);
        StartApp.settle();
        StartApp.click("alert_button_yes");
        StartApp.settle();
        // The cloud's user record must confirm the unlink, not just the switch.
        GumUser user = AppTest.<GumUser>await(cb -> AudioGumRequest.getUser(cb));
        assertFalse(user.getLinkedservices().contains("ximalaya"));
        assertFalse(((SwitchButton) services.getChildAt(0).findViewById(com.zalrivik.R.id.sb_setting)).isChecked());

        // The now-off switch, touched again, opens ChannelLoginActivity for the same service
        // instead of a question.
        touch(services.getChildAt(0).findViewById(com.zalrivik.R.id.sb_setting));
        StartApp.settle();
        assertTrue(StartApp.current() instanceof ChannelLoginActivity);
        assertEquals(MyMusicType.XIMALAYA, StartApp.current().getIntent().getSerializableExtra("service"));
        // the page that the cloud names for "ximalaya"
        String url = shadowOf((WebView) StartApp.current().findViewById(com.zalrivik.R.id.webview_policy)).getLastLoadedUrl();
        // Only the path ending is checked, so the host of the cloud's address does not matter.
        assertTrue(url, url.endsWith("/signin/ximalaya"));
    }

    /**
     * Sends a DOWN then an UP at the view's centre with the same timestamp, recycling each event
     * after dispatch, so the switch handles it as a finger touch rather than a performClick.
     */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
