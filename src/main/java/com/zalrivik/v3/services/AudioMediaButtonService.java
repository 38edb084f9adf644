/*
 * Runs a media browser service that owns one static media session and sends hardware media buttons
 * and transport controls to whichever player has focus. MediaPlayerManager's channel player is
 * checked first, and MusicMediaPlayer is used when it reports its own focus. onCreate builds the
 * session and registers a receiver that pauses the channel player when audio becomes noisy. On API
 * 26+ onCreate also puts the service in the foreground with a blank notification. Other code
 * reports playback changes through the static updatePlayStatus and updatePauseStatus, which
 * rebuild the session's playback state and do nothing while no session exists. Browser clients
 * from other packages are refused, and the app's own package gets an empty child list.
 */
package com.zalrivik.v3.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.zalrivik.R;
import com.zalrivik.v3.activities.VideoActivity;
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager;
import com.zalrivik.v3.channel.mediaplayer.MusicMediaPlayer;
import com.zalrivik.v3.controller.MediaButtonServiceController;
import com.zalrivik.v3.util.GTLog;

import java.util.List;

public class AudioMediaButtonService extends MediaBrowserServiceCompat {

    public static final String TAG = "[MediaPlayerManager]--AudioMediaButtonService";

    /**
     * Acts only on the channel player: when ACTION_AUDIO_BECOMING_NOISY arrives it pauses
     * MediaPlayerManager if it is playing, while MusicMediaPlayer is left alone.
     */
    private BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().pause();
            }
        }
    };
    /**
     * Static so the static update methods can reach it without a service reference. It is assigned
     * in initMediaSession and set back to null in onDestroy, which is why each static user checks
     * for null first.
     */
    private static MediaSessionCompat mMediaSessionCompat;

    @Override
    public void onCreate() {
        super.onCreate();
        GTLog.i(TAG, "\nAudioMediaButtonService->onCreate()");
        // The session and its token are created before the foreground step, so the browser service
        // already has a token by the time a client can connect.
        initMediaSession();
        initNoisyReceiver();

        // On API 26+ the service enters the foreground with notification id 1 on a
        // default-importance channel; the notification's title and text are empty strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            String channelName = "Channel human readable title";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setContentTitle("").setContentText("").build();
            startForeground(1, notification);
        }
    }

    private void initNoisyReceiver() {
        //Handles headphones coming unplugged.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // On API 33+ the registration states RECEIVER_EXPORTED. Every lower level uses the
        // two-argument overload, so the API 26–32 branch and the pre-26 branch do the same thing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mNoisyReceiver, filter, Context.RECEIVER_EXPORTED);
            }else{
                registerReceiver(mNoisyReceiver, filter);
            }
        } else {
            registerReceiver(mNoisyReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GTLog.i(TAG, "\nAudioMediaButtonService->onDestroy()");
        // Undoes the registration made in initNoisyReceiver. The session is then released and the
        // field cleared, so later updatePlayStatus and updatePauseStatus calls become no-ops.
        unregisterReceiver(mNoisyReceiver);
        if (mMediaSessionCompat != null) {
            mMediaSessionCompat.release();
            mMediaSessionCompat = null;
        }
    }

    private void initMediaSession() {
        // Naming MediaButtonReceiver here lets media-button broadcasts handled by that receiver be
        // routed to this session.
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "zalrivik", mediaButtonReceiver,
                null);
        mMediaSessionCompat.setCallback(mMediaSessionCallback);

        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The initial state advertises play, pause and play/pause together with the stop, previous
        // and next actions from getAvailableActions. setState is not called, so the state stays at
        // the builder's default.
        PlaybackStateCompat stateBuilder = new PlaybackStateCompat.Builder().setActions(
                PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        getAvailableActions())
                .build();
        mMediaSessionCompat.setPlaybackState(stateBuilder);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        // With FLAG_NO_CREATE, getBroadcast returns an existing matching PendingIntent or null
        // instead of creating one. Whichever it returns is what the session receives.
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, flags);
        mMediaSessionCompat.setMediaButtonReceiver(pendingIntent);
        // Publishing the token is what lets MediaBrowser clients accepted by onGetRoot reach this
        // session.
        setSessionToken(mMediaSessionCompat.getSessionToken());
    }

    /**
     * Play, pause and next follow the same routing: the channel player acts when
     * MediaPlayerManager.getChannelFocusStatus() is true, otherwise MusicMediaPlayer acts only if
     * it reports focus, and with neither the command is dropped. Previous and stop act only on the
     * channel player.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            GTLog.i(TAG, "\nAudioMediaButtonService->MediaSessionCompat: onplay()");
            boolean focusStatus = MediaPlayerManager.getChannelFocusStatus();

            if (focusStatus) {
                // Play is sent only when a native player exists and is not already playing, so a
                // repeated play press does not restart playback.
                if (MediaPlayerManager.getInstance().isNativePlayerExist()) {
                    if (!MediaPlayerManager.getInstance().isPlaying()) {
                        MediaPlayerManager.getInstance().play();
                    }
                }
            } else {
                if (MusicMediaPlayer.getInstance().getFocusStatus()) {
                    if (MusicMediaPlayer.getInstance().isNativePlayerExist()) {
                        if (!MusicMediaPlayer.getInstance().isPlaying()) {
                            MusicMediaPlayer.getInstance().play();
                        }
                    }
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            GTLog.i(TAG, "\nAudioMediaButtonService->MediaSessionCompat: onPause()");
            boolean focusStatus = MediaPlayerManager.getChannelFocusStatus();

            if (focusStatus) {
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    MediaPlayerManager.getInstance().pause();
                }
            } else {
                if (MusicMediaPlayer.getInstance().getFocusStatus()) {
                    if (MusicMediaPlayer.getInstance().isPlaying()) {
                        MusicMediaPlayer.getInstance().pause();
                    }
                }
            }
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            GTLog.i(TAG, "\nAudioMediaButtonService->MediaSessionCompat: onSkipToNext()");
            boolean focusStatus = MediaPlayerManager.getChannelFocusStatus();

            if (focusStatus) {
                // With channel focus, next is sent whether or not the channel player is currently
                // playing.
                MediaPlayerManager.getInstance().playNext();
            } else {
                if (MusicMediaPlayer.getInstance().getFocusStatus()) {
                    MusicMediaPlayer.getInstance().playNext();
                }
            }
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            GTLog.i(TAG, "\nAudioMediaButtonService->MediaSessionCompat: onSkipToPrevious()");
            boolean focusStatus = MediaPlayerManager.getChannelFocusStatus();

            // Only the channel player handles previous; when focus is elsewhere the press is
            // ignored.
            if (focusStatus) {
                MediaPlayerManager.getInstance().playPref();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            GTLog.i(TAG, "\nAudioMediaButtonService->MediaSessionCompat: onStop()");
            // Stop pauses the channel player whatever the focus and deactivates the session.
            // updatePlayStatus is the call that marks it active again.
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().pause();
            }
            mMediaSessionCompat.setActive(false);
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // Makes an explicit PLAY or PAUSE key behave as a toggle based on the controller's
            // state. For example, a headset sending KEYCODE_MEDIA_PLAY while getCurrentPlayState()
            // is STATE_PLAYING runs onPause() and returns true, so super never sees the event.
            // Every other key, event or state falls through to super, which dispatches to the
            // callbacks above.
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                KeyEvent ke = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                int state = MediaButtonServiceController.getCurrentPlayState();
                // 0 is KeyEvent.ACTION_DOWN, so only the press is intercepted and the release
                // always goes to super.
                if (ke.getAction() == 0) {
                    // Video focus also enables the toggle, even though onPlay and onPause
                    // themselves act only on the channel and music players.
                    if (MediaPlayerManager.getChannelFocusStatus()
                            || MusicMediaPlayer.getInstance().getFocusStatus()
                            || VideoActivity.getVideoFocusStatus()) {
                        switch (ke.getKeyCode()) {
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                                if (state == PlaybackState.STATE_PLAYING) {
                                    GTLog.i(TAG, "\nonMediaButtonEvent->KEYCODE_MEDIA_PLAY special case");
                                    onPause();
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                if (state == PlaybackState.STATE_PAUSED) {
                                    GTLog.i(TAG, "\nonMediaButtonEvent->KEYCODE_MEDIA_PAUSE special case");
                                    onPlay();
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }
    };

    /**
     * Marks the session active and publishes STATE_PLAYING. This is what lets the session take
     * media buttons again after onStop deactivated it.
     */
    public static void updatePlayStatus() {
        if (mMediaSessionCompat != null) {
            GTLog.i(TAG, "\nAudioMediaButtonService->updatePlayStatus() called");
            mMediaSessionCompat.setActive(true);
            setMediaPlaybackState(PlaybackState.STATE_PLAYING);
        }
    }

    public static void updatePauseStatus() {
        if (mMediaSessionCompat != null) {
            // The paused state is published only when MediaPlayerManager's player is not playing;
            // while it plays, this call does nothing.
            if (!MediaPlayerManager.getInstance().isPlaying()) {
                GTLog.i(TAG, "\nAudioMediaButtonService->updatePauseStatus() called");
                setMediaPlaybackState(PlaybackState.STATE_PAUSED);
            }
        }
    }

    /**
     * Callers must have checked that the session is non-null. STATE_PLAYING gets the mask
     * PLAY_PAUSE|PAUSE, any other state gets PLAY_PAUSE|PLAY, and both then add stop, previous and
     * next.
     */
    private static void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        long actionCapabilities;
        if (state == PlaybackState.STATE_PLAYING) {
            actionCapabilities = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE;
        } else {
            actionCapabilities = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY;
        }
        actionCapabilities |= getAvailableActions();

        GTLog.d(TAG, "\nAudioMediaButtonService->setMediaPlaybackState() action capabilities: " + Long.toBinaryString(actionCapabilities));

        playbackstateBuilder.setActions(actionCapabilities);
        // A position of -1 means the position is unknown, and 0.0f is the playback speed passed
        // with every state.
        playbackstateBuilder.setState(state, -1, 0.0f);
        mMediaSessionCompat.setPlaybackState(playbackstateBuilder.build());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GTLog.i(TAG, "\nAudioMediaButtonService->onStartCommand()");
        // handleIntent takes the KeyEvent from an ACTION_MEDIA_BUTTON intent and sends it through
        // the session, where it reaches onMediaButtonEvent above; other intents are ignored.
        MediaButtonReceiver.handleIntent(mMediaSessionCompat, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning null refuses the connection. The app's own package gets a root whose id is the
     * app_name string and which has no extras.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {

        //该方法作用是验证客户端包名以决定是否允许连接该MediaBrowserService
        if (TextUtils.equals(clientPackageName, this.getPackageName())) {
            GTLog.d(TAG, "\nAudioMediaButtonService->onGetRoot(): " + clientPackageName + " ;name: " + getString(R.string.app_name));
            return new BrowserRoot(getString(R.string.app_name), null);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

        // No child items are provided
        result.sendResult(null);
    }

    /**
     * This constant stop/previous/next mask is ORed into every playback state the service
     * publishes, including the initial one.
     */
    private static long getAvailableActions() {
        long actions =
                PlaybackStateCompat.ACTION_STOP |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        return actions;
    }
}
