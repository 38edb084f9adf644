package com.zalrivik.v3;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

/** Job 27: the linked music services in the settings tab's general settings: shown, unlinked, linked anew. */
public class MusicServiceTest extends AppTest {

    @Test
    public void onlyMappedServicesThatTakeASigninAreOfferedForLinking() {
        List<MusicChannel> config = Arrays.asList(
                new MusicChannel("vairable", null, Arrays.asList("browse", "search"), null, null, null),
                new MusicChannel("ximalaya", null, Arrays.asList("browse", "signin"), null, null, null),
                new MusicChannel("tidal", null, Arrays.asList("browse", "signin"), null, null, null),
                new MusicChannel("vtuner", null, null, null, null, null));
        assertEquals(Collections.singletonList(MyMusicType.XIMALAYA), AudioGumMusicRequest.getMyMusicTypes(config, true));
        List<MyMusicType> all = new ArrayList<>(Arrays.asList(MyMusicType.VAIRABLE, MyMusicType.XIMALAYA, MyMusicType.VTUNER));
        if (Util.isNcn()) all.add(MyMusicType.SPOTIFY); // the Spotify app is offered in that region
        assertEquals(all, AudioGumMusicRequest.getMyMusicTypes(config, false));
        assertTrue(AudioGumMusicRequest.getMyMusicTypes(null, true).isEmpty());
        // internet radio needs no account
        assertTrue(AudioGumMusicRequest.isMusicBound("vairable"));
        assertTrue(AudioGumMusicRequest.isMusicBound("vtuner"));
    }
}
