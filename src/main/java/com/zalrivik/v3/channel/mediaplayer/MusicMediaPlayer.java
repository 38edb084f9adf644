/*
 * Streams one song or station URL at a time through a single shared Android MediaPlayer. It tracks
 * play, pause and loading flags and broadcasts them to the UI as MusicPlayStateEvent over
 * EventBus. playAndPause either pauses the running stream or picks a URL and hands it to
 * play(url). play(url) resumes a paused stream of the same URL, or else resets the player and
 * prepares it asynchronously. Playback starts only after an audio focus request is granted. The
 * prepared, error and completion callbacks report to the MusicMediaPlayerState set through
 * setMusicMediaPlayerState, so it must be set before play(url). init must supply the Activity used
 * for the data source and toasts.
 */
package com.zalrivik.v3.channel.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.MusicNextSongEvent;
import com.zalrivik.v3.MusicPlayStateEvent;
import com.zalrivik.v3.model.Song;
import com.zalrivik.v3.services.AudioMediaButtonService;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.ToastHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicMediaPlayer {
    /**
     * Static, so the singleton and the static focus listener share one player. resetMediaPlayer,
     * isPlaying and onStopMusic can each replace it, so callers should not keep the reference from
     * getMediaPlayer across calls.
     */
    protected static MediaPlayer mMediaPlayer;
    protected static Activity mContext;
    private static MusicMediaPlayer mInstance;
    /**
     * pause sets isPlay false and isPause true together, and the play paths reverse both.
     * isLoading stays true from a play request until onPrepared, onError or the no-data toast
     * clears it.
     */
    private boolean isPlay = false;
    private boolean isPause = false;
    private boolean isLoading = false;
    /**
     * Makes the catch in playAndPause retry only once: the nested call's own catch sees the flag
     * set and does not recurse again.
     */
    private boolean mRetrying = false;
    private List<Song> mSongList;
    /**
     * The last URL given to play(url). playAndPause falls back to it when the song has no URL, and
     * play(url) compares against it to choose between resuming and reloading.
     */
    private String station_url;
    private static AudioManager mAudioManager;
    private static boolean mLocalMediaHaveAudioFocus;
    private static AudioManager.OnAudioFocusChangeListener mAudioFouceChangeListener;

    private Song mCurrentPlaySong;

    private MusicMediaPlayerState musicMediaPlayerState;

    /**
     * Keeps an existing static player and creates one only when none exists.
     */
    private MusicMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
    }

    /**
     * Lazy and unsynchronized. The first call also builds the static focus listener, which needs
     * the application context to be available.
     */
    public static MusicMediaPlayer getInstance() {
        if (mInstance == null) {
            mInstance = new MusicMediaPlayer();
            initAutoFocus();
        }
        return mInstance;
    }

    /**
     * A null argument becomes an empty list. Otherwise the caller's list is kept by reference, so
     * addSongs and resetSongs change the caller's list too.
     */
    public void initMediaplayer(List<Song> channelsVector) {
        if (channelsVector == null) {
            this.mSongList = new ArrayList<Song>();
        } else {
            this.mSongList = channelsVector;
        }
    }

    /**
     * Does nothing before initMediaplayer or after clearData, because both methods check for a
     * null list.
     */
    private void addSongs(List<Song> newSongs) {
        if (mSongList != null) {
            mSongList.addAll(newSongs);
        }
    }

    private void resetSongs(List<Song> newSongs) {
        if (mSongList != null) {
            mSongList.clear();
            mSongList.addAll(newSongs);
        }
    }

    /**
     * 播放暂停
     */
    public void playAndPause(Song song) {

        try {
            // Stored before the branch, so even a pause records the song that later events report.
            mCurrentPlaySong = song;
            if (mMediaPlayer.isPlaying()) {
                isPlay = false;
                isPause = true;
                mMediaPlayer.pause();
                // 更新界面状态
                AudioMediaButtonService.updatePauseStatus();
                EventBus.getDefault().post(new MusicPlayStateEvent(mCurrentPlaySong, isPlay, isPause, isLoading));

            } else {
                // The loading event goes out before any URL is checked. If no URL is found,
                // isLoading stays true until the toast in noPlayDataExit is dismissed.
                isLoading = true;
                EventBus.getDefault().post(new MusicPlayStateEvent(mCurrentPlaySong, isPlay, isPause, isLoading));

                // native 播放器播放中，点击播放music
                MediaPlayerManager.getInstance().pauseCurrentPlayer();
                // Example: for a song with an empty URL and a station_url of "a", url stays "a"
                // and that stream plays. If both are empty, the toast path runs.
                String url = station_url;
                if (mCurrentPlaySong != null && !TextUtils.isEmpty(song.getUrl())) {
                    url = mCurrentPlaySong.getUrl();
                }
                if (!TextUtils.isEmpty(url)) {
                    play(url);
                } else {
                    noPlayDataExit();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure swaps in a fresh MediaPlayer and retries once with the same song.
            resetMediaPlayer();
            if (!mRetrying) {
                mRetrying = true;
                try {
                    playAndPause(mCurrentPlaySong);
                } finally {
                    mRetrying = false;
                }
            }
        }

    }

    /**
     * Does nothing when the player is not playing, so the flags and UI stay as they are.
     */
    public void pause() {
        if (mMediaPlayer.isPlaying()) {
            isPlay = false;
            isPause = true;
            mMediaPlayer.pause();
            // 更新界面状态
            AudioMediaButtonService.updatePauseStatus();
            EventBus.getDefault().post(new MusicPlayStateEvent(mCurrentPlaySong, isPlay, isPause, isLoading));

        }
    }

    /**
     * Resumes only from a pause. The flags are set to playing and the event is posted even when
     * focus is refused and start is skipped.
     */
    public void play() {
        if (mMediaPlayer == null)
            return;
        if (isPause) {
                // 更新界面状态
                if (isCurrentHaveAudoFocus()) {
                    if (mMediaPlayer != null) {
                        AudioMediaButtonService.updatePlayStatus();
                        mMediaPlayer.start();
                    }
                }

            isPause = false;
            isPlay = true;
            isLoading = false;
            EventBus.getDefault().post(new MusicPlayStateEvent(mCurrentPlaySong, isPlay, isPause, isLoading));

        }
    }

    public void play(final String station_url) {

        if (station_url == null)
             return ;
        // Pauses the other player before this one loads or resumes, so the two do not sound at
        // once.
        MediaPlayerManager.getInstance().pause();

        if (isPause) {
            // The same URL while paused resumes from the current position without reloading. Any
            // other URL falls through to a full reset and prepare.
            if (station_url.equals(this.station_url)) {
                    // 更新界面状态
                    if (isCurrentHaveAudoFocus()) {
                        if (mMediaPlayer != null) {
                            AudioMediaButtonService.updatePlayStatus();
                            mMediaPlayer.start();
                        }
                    }
                    isPause = false;
                    isPlay = true;
                    isLoading = false;
                EventBus.getDefault().post(new MusicPlayStateEvent(mCurrentPlaySong, isPlay, isPause, isLoading));
                    return;
            }
        }

        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                // reset returns the player to its idle state, which MediaPlayer requires before
                // setDataSource can be called again.
                mMediaPlayer.reset();
            }

            mMediaPlayer.setDataSource(mContext, Uri.parse(station_url));
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 更新界面状态
                    if (isCurrentHaveAudoFocus()) {
                        if (mMediaPlayer != null) {
                            AudioMediaButtonService.updatePlayStatus();
                            mMediaPlayer.start();
                            isLoading = false;
                            isPlay = true;
                            // The prepared state goes only to the listener, not over EventBus.
                            musicMediaPlayerState.OnPrepared(new MusicPlayStateEvent(mCurrentPlaySong, isPlay, isPause, isLoading));

                        }
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    isPause = false;
                    isPlay = false;
                    isLoading = false;
                    // Returning false makes MediaPlayer also call the completion listener, so
                    // OnErro can be followed by OnComplet.
                    musicMediaPlayerState.OnErro(new MusicPlayStateEvent(mCurrentPlaySong, isPlay, isPause, isLoading));
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    musicMediaPlayerState.OnComplet(new MusicNextSongEvent(1));
                }
            });

            // Returns at once. Playback begins later in onPrepared, and exceptions from the setup
            // steps above land in the catches below.
            mMediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            if (mContext != null) {
                // An IOException from setDataSource shows a download-failure toast, but only if
                // init supplied a context.
                ToastHelper.showToast(mContext, mContext.getResources().getString(R.string.channel_action_activity_download_failure_message), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored even when the setup above threw, so a later resume check compares against this
        // URL.
        this.station_url = station_url;
    }


    /**
     * isLoading is cleared only when the toast is dismissed. Without a context no toast appears,
     * and the flag stays true.
     */
    private void noPlayDataExit() {

        if (mContext != null) {
            ToastHelper.showToast(mContext, mContext.getResources().getString(R.string.error_null_text), new OnDismissListener() {
                @Override
                public void onDismiss() {
                    isLoading = false;
                }
            });

        }
    }
    public void onStopMusic() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                // stop followed by reset leaves the player idle and ready for a new data source.
                // isPause and isLoading keep their values.
                mMediaPlayer.reset();
                isPlay = false;
                if (mCurrentPlaySong != null) {
                    EventBus.getDefault().post(new MusicPlayStateEvent(mCurrentPlaySong, isPlay, isPause, isLoading));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                // On failure a fresh player replaces the old one, and the stop sequence runs again
                // on it.
                mMediaPlayer = new MediaPlayer();
                onStopMusic();
            }
        }
    }

    protected void clearData() {

        mSongList = null;
    }

    /**
     * The AudioManager is fetched on every call, but the listener is built only once and is shared
     * by every focus request.
     */
    private static void initAutoFocus() {
        mAudioManager = (AudioManager) ZalrivikApplication.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (mAudioFouceChangeListener == null) {
            mAudioFouceChangeListener = new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        // Both permanent and transient loss mark focus as lost and pause through
                        // the singleton. Exceptions here are swallowed, and other focus changes
                        // are ignored.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            try {
                                mLocalMediaHaveAudioFocus = false;
                                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                    mInstance.pause();
                                }
                            } catch (Exception e) {}
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // Regaining focus only records it. Playback does not resume
                            // automatically.
                            mLocalMediaHaveAudioFocus = true;
                            break;
                    }
                }
            };
        }
    }

    /**
     * 请求音频焦点，返回是否获得
     */
    private boolean isCurrentHaveAudoFocus() {
        // Focus is requested again before every start. The flag becomes true only when the request
        // returns AUDIOFOCUS_REQUEST_GRANTED.
        mLocalMediaHaveAudioFocus = mAudioManager.requestAudioFocus(
                mAudioFouceChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return mLocalMediaHaveAudioFocus;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {

        try {
            // MediaPlayer.isPlaying can throw in some player states. In that case the player is
            // replaced and false is returned.
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer = new MediaPlayer();
        }
        return false;
    }

    /**
     * Always ends with a new idle player that has no listeners or data source, which play(url)
     * sets again.
     */
    public void resetMediaPlayer() {

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer = new MediaPlayer();

        }

    }

    public void setMusicMediaPlayerState(MusicMediaPlayerState musicMediaPlayerState) {
        this.musicMediaPlayerState = musicMediaPlayerState;
    }

    /**
     * Receives the MediaPlayer prepared, error and completion callbacks that play(url) installs.
     */
    public interface MusicMediaPlayerState {

        void OnPrepared(MusicPlayStateEvent musicPlayState);

        void OnErro(MusicPlayStateEvent musicPlayState);

        void OnComplet(MusicNextSongEvent music_next_song);


    }

    // 播放下一个
    public void playNext() {
        // Sends the same event as a natural track completion. Does nothing when no listener is
        // set.
        if (musicMediaPlayerState != null) {
            musicMediaPlayerState.OnComplet(new MusicNextSongEvent(1));
        }
    }

    public boolean getFocusStatus() {
        // Returns the last recorded focus state without requesting focus.
        return mLocalMediaHaveAudioFocus;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public String getStation_url() {
        return station_url;
    }

    public void init(Activity context) {
        // Kept statically for setDataSource and toasts, so it outlives the instance calls that use
        // it.
        mContext = context;
    }

    public boolean isNativePlayerExist() {
        return mMediaPlayer != null;
    }
}
