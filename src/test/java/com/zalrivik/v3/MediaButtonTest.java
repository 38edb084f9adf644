package com.zalrivik.v3;

import android.support.v4.media.session.PlaybackStateCompat;

import com.zalrivik.v3.channel.mediaplayer.MusicMediaPlayer;
import com.zalrivik.v3.controller.MediaButtonServiceController;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The media keys (a headset's button, the lock screen's controls) reach the station that the phone plays:
 * the phone's media session service hands each key to the app's session, which pauses, plays and skips the player.
 */
public class MediaButtonTest extends AppTest {

    @Test
    public void mediaKeysPausePlayAndSkipTheStationThatThePhonePlays() throws Exception {
        openHome();
        MusicMediaPlayer station = MusicMediaPlayer.getInstance();
        int[] next = {0};
        station.init(StartApp.current());
        station.setMusicMediaPlayerState(new MusicMediaPlayer.MusicMediaPlayerState() {
            public void OnPrepared(com.zalrivik.v3.MusicPlayStateEvent state) {
            }

            public void OnErro(com.zalrivik.v3.MusicPlayStateEvent state) {
            }

            public void OnComplet(com.zalrivik.v3.MusicNextSongEvent event) {
                next[0]++;
            }
        });
        station.play("http://radio.example/late-night-jazz");
        press(null);
        assertTrue(station.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaButtonServiceController.getCurrentPlayState());

        press("pause");
        assertFalse(station.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MediaButtonServiceController.getCurrentPlayState());
        press("play");
        assertTrue(station.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaButtonServiceController.getCurrentPlayState());
        press("next");
        assertEquals(1, next[0]);
    }

    /** The key's step, then a moment for the session's handler (a station here plays for a second only). */
    private static void press(String key) {
        if (key != null) assertTrue(StartApp.click("key:" + key).startsWith("pressed"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
