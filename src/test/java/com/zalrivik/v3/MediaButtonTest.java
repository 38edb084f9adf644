package com.zalrivik.v3;

import android.support.v4.media.session.PlaybackStateCompat;

import com.zalrivik.v3.controller.MediaButtonServiceController;
import com.zalrivik.v3.services.AudioMediaButtonService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Job 28: the phone's media session, started with the app: the play and pause states that the channel players
 * publish reach the app's controller through the session.
 */
public class MediaButtonTest extends AppTest {

    @Test
    public void sessionStartedWithTheAppFollowsPlayback() throws Exception {
        openHome();
        AudioMediaButtonService.updatePlayStatus();
        StartApp.settle();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaButtonServiceController.getCurrentPlayState());
        AudioMediaButtonService.updatePauseStatus();
        StartApp.settle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MediaButtonServiceController.getCurrentPlayState());
    }
}
