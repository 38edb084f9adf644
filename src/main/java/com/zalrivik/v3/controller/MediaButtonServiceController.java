/*
 * Keeps one process-wide link to the AudioMediaButtonService media session and mirrors whether it
 * is playing or paused. init() builds a MediaBrowserCompat and connects it. When the connection
 * completes, onConnected creates a MediaControllerCompat from the session token and registers the
 * playback callback. That callback writes PLAYING or PAUSED into mCurrentPlayState, which
 * getCurrentPlayState() reads. All state is static, so every caller shares the one browser,
 * controller and stored state, and stopMediaButtonService() unregisters the callback and
 * disconnects the browser.
 */
package com.zalrivik.v3.controller;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.services.AudioMediaButtonService;
import com.zalrivik.v3.util.GTLog;

public class MediaButtonServiceController {
    public static final String TAG = "MediaButtonServiceController";
    /**
     * Read once when the class is first loaded; the browser, the controller and the service
     * component name all use this context.
     */
    private static Context mContext = ZalrivikApplication.getContext();
    /**
     * Holds 0 until the first PLAYING or PAUSED update arrives, and keeps its last value through
     * any other state.
     */
    private static int mCurrentPlayState;
    private static MediaBrowserCompat mMediaBrowserCompat;
    private static MediaControllerCompat mMediaControllerCompat;
    /**
     * Runs after connect() succeeds. mMediaControllerCompatCallback is declared further down, but
     * it is only read here when the callback fires, after class initialization has set it.
     */
    private static MediaBrowserCompat.ConnectionCallback mMediaBrowserCompatConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            super.onConnected();
            GTLog.i(TAG, "\nMediaButtonServiceController->onConnected() called");
            mMediaControllerCompat = new MediaControllerCompat(mContext, mMediaBrowserCompat.getSessionToken());
            mMediaControllerCompat.registerCallback(mMediaControllerCompatCallback);
        }
    };
    private static MediaControllerCompat.Callback mMediaControllerCompatCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
            // A null state leaves mCurrentPlayState unchanged.
            if (state == null) {
                return;
            }
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    mCurrentPlayState = PlaybackStateCompat.STATE_PLAYING;
                    // Long.toBinaryString prints the allowed-actions bitmask so that each set
                    // action bit shows as a 1.
                    GTLog.i(TAG, "\nonPlaybackStateChanged:STATE_PLAYING" + "-action(" + PlaybackStateCompat.STATE_PLAYING + "): " + Long.toBinaryString(state.getActions()));
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    mCurrentPlayState = PlaybackStateCompat.STATE_PAUSED;
                    GTLog.i(TAG, "\nonPlaybackStateChanged:STATE_PAUSED" + "-action(" + PlaybackStateCompat.STATE_PAUSED + "): " + Long.toBinaryString(state.getActions()));
                    break;
                // Skip states are only logged; mCurrentPlayState keeps its last PLAYING or PAUSED
                // value.
                case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
                    GTLog.i(TAG, "\nonPlaybackStateChanged:STATE_SKIPPING_TO_PREVIOUS" + "-action(" + PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS + "): " + Long.toBinaryString(state.getActions()));
                    break;
                case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
                    GTLog.i(TAG, "\nonPlaybackStateChanged:STATE_SKIPPING_TO_NEXT" + "-action(" + PlaybackStateCompat.STATE_SKIPPING_TO_NEXT + "): " + Long.toBinaryString(state.getActions()));
                    break;
                default:
                    GTLog.i(TAG, "\nonPlaybackStateChanged: " + state.getState());
                    break;
            }
        }
    };

    public static void init() {
        // Only the first call, while no browser exists, creates and connects one.
        if (mMediaBrowserCompat == null) {
            GTLog.i(TAG, "\nMediaButtonServiceController" + "->init(): ");
            mMediaBrowserCompat = new MediaBrowserCompat(mContext, new ComponentName(mContext, AudioMediaButtonService.class),
                    mMediaBrowserCompatConnectionCallback, null);
            mMediaBrowserCompat.connect();
        }
    }

    public static void stopMediaButtonService() {
        GTLog.i(TAG, "\nMediaButtonServiceController->stopMediaButtonService(): ");
        // The controller exists only after onConnected has run, so it is still null if this is
        // called before the connection completed.
        if (mMediaControllerCompat != null) {
            mMediaControllerCompat.unregisterCallback(mMediaControllerCompatCallback);
        }
        if (mMediaBrowserCompat != null) {
            mMediaBrowserCompat.disconnect();
        }
    }

    public static int getCurrentPlayState() {
        return mCurrentPlayState;
    }
}
