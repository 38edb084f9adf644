/*
 * Wraps one Android MediaPlayer kept in a static field, shared by this class and every subclass,
 * with the steps that channel players build on. A subclass first sets the channel, then calls
 * prepareMediaplayer with a song URL. That call wires listeners and prepares asynchronously.
 * onPrepared, or onSeekComplete when resuming at a saved position, sets isPrepared and calls
 * play(). Completion calls playNext(), and errors go through playMediaFailUpdate(). Play-state and
 * song-info changes are posted on the default EventBus, tagged with the MediaPlayerManager device
 * id.
 */
package com.zalrivik.v3.channel.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zalrivik.v3.BTPlayControlEvent;
import com.zalrivik.v3.BTUiInfoUpdateEvent;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumSong;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.services.AudioMediaButtonService;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.loghutils.PlayLogUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseMediaPlayer implements  MediaPlayerInterface{

    private static final String TAG = "[MediaPlayerManager]";

    /**
     * A single instance serves all subclass instances. It is created lazily by initMediaplayer and
     * set back to null by releaseMedia, so any method may find it null.
     */
    protected static MediaPlayer mMediaPlayer;

    /**
     * Assigned by subclass getInstance methods and needed by setDataSource, so it must be set
     * before the first prepare.
     */
    protected static Context mContext;


    protected Channel mCurrentChannel;
    protected ChannelInfoBt mCurrentChannelExt;

    protected int mCurrentIndex;
    /**
     * Cleared when preparation finishes or fails, never set here.
     */
    protected boolean isStarting = false;
    protected boolean isFetchingNext = false;
    /**
     * Gates play() and getPlayOffset(); false from the start of a prepare until playback can
     * begin.
     */
    protected boolean isPrepared;
    protected boolean isLoadNext;
    protected int mInitPageNumber = 0;
    protected boolean mMaXReached = false;
    /**
     * Resume position in milliseconds, as used by seekTo and compared to getDuration. It is zeroed
     * once start() succeeds, so a resume applies to one prepare only.
     */
    protected int mCurrSongTrack = 0;


    /**
     * Static, so subclass getInstance methods can call it before an instance exists; an existing
     * player is kept.
     */
    public static void initMediaplayer(){
        if(mMediaPlayer == null){
            mMediaPlayer = new MediaPlayer();
            GTLog.d(TAG, "MediaPlayer->initMediaplayer() is called" + mMediaPlayer);
        }
    }

    /**
     * reset() returns the player to the Idle state that setDataSource requires; a newly created
     * player already starts Idle.
     */
    public void resetMediaplayer(){
        if(mMediaPlayer == null){
            initMediaplayer();
        }else {
            mMediaPlayer.reset();
        }
    }

    protected void releaseMedia() {
        if (mMediaPlayer != null) {
            GTLog.d(TAG, "MediaPlayer->releaseMedia() is called");
            // Stops first if playing, then releases the native resources; clearing the field lets
            // the next initMediaplayer build a fresh player.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }

    /**
     * Expects the player to be in the Idle state. Any exception, such as an IllegalStateException
     * from setDataSource, is logged and reported as a playback failure, and nothing plays. isPrepared stays false until
     * preparation or the resume seek finishes, so play() does nothing in between.
     */
    protected void prepareMediaplayer(final String srcUrl) {
        try {
            isPrepared = false;
            GTLog.d(TAG, "MediaPlayer->setDataSource() called for: " + srcUrl);
            mMediaPlayer.setDataSource(mContext, Uri.parse(srcUrl));
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Example: with a 30000 ms resume point and a 200000 ms duration, the player
                    // seeks and playback waits for onSeekComplete; a 250000 ms point fails the
                    // check, so playback starts here from the beginning.
                    if (mCurrSongTrack > 0 && mCurrSongTrack <= mMediaPlayer.getDuration()) {
                        GTLog.e(TAG, "MediaPlayer->onPrepared() duration: " + mMediaPlayer.getDuration());
                        mMediaPlayer.seekTo(mCurrSongTrack);
                    } else {
                        isPrepared = true;
                        if (isLoadNext || isPrepared) {
                            GTLog.d(TAG, "MediaPlayer->onPrepared() called for: " + srcUrl);
                            play();
                            isLoadNext = false;
                        }
                    }
                    // Logged on every prepare, including when a seek is still pending and nothing
                    // has started yet.
                    PlayLogUtil.saveLog("begin");
                    isStarting = false;
                }

            });
            // The seek listener is only registered for a resume, matching the only path in
            // onPrepared that seeks.
            if (mCurrSongTrack > 0) {
                mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        isPrepared = true;
                        if (isLoadNext || isPrepared) {
                            GTLog.d(TAG, "MediaPlayer->onSeekComplete() called for: " + srcUrl);
                            play();
                            isLoadNext = false;
                        }
                    }
                });
            }
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    GTLog.d(TAG, "MediaPlayer->onCompletion() called play finish");
                    PlayLogUtil.saveLog("complete");
                    // The next song is requested before the channel info update.
                    playNext();
                    MediaPlayerManager.getInstance().updateChannelInfoBeforeExit();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    GTLog.e(TAG, "MediaPlayer->onError() called what： " + what + " extra: " + extra);
                    playMediaFailUpdate();
                    isPrepared = false;
                    isLoadNext = false;
                    // Returning false means Android then calls the OnCompletionListener, which
                    // moves on to playNext().
                    return false;
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    GTLog.d(TAG, "MediaPlayer->onInfo() called what： " + what + " extra: " + extra);
                    return false;
                }
            });
            // Returns at once; the listeners above run when preparation ends, and a synchronous
            // failure such as an invalid state is caught below.
            mMediaPlayer.prepareAsync();

        } catch (Exception e) {
            GTLog.e(TAG, "MediaPlayer->prepareMediaplayer() exception:" + e.getMessage());
            isStarting = false;
            playMediaFailUpdate();
        }
    }

    @Override
    public void playPref() {

    }

    @Override
    public void playNext() {
    }

    @Override
    public void play() {
        // Does nothing before preparation, after release or while already playing, so the repeated
        // calls from onPrepared and onSeekComplete are harmless.
        if(isPrepared && mMediaPlayer != null && !mMediaPlayer.isPlaying()){
            GTLog.d(TAG, "MediaPlayer->play() called");
            try {
                AudioMediaButtonService.updatePlayStatus();
                // Pauses the separate music player first, so the two do not sound at the same
                // time.
                if (MusicMediaPlayer.getInstance().isPlaying()) {
                    MusicMediaPlayer.getInstance().pause();
                }
                mMediaPlayer.start();
                // The resume point is used up once playback begins.
                mCurrSongTrack = 0;
                updateUiWithPlayInfo();
            } catch (IllegalStateException e) {
                GTLog.e(TAG, "MediaPlayer->play() IllegalStateException" +
                        " happen");
                playMediaFailUpdate();
            }

        }

    }

    @Override
    public void pause() {
        // A player that is not playing is left untouched and no event is posted.
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
            GTLog.d(TAG, "MediaPlayer->pause() called");
            mMediaPlayer.pause();
            AudioMediaButtonService.updatePauseStatus();
            EventBus.getDefault().post(new BTPlayControlEvent(MediaPlayerManager.getInstance().getDeviceId(), false));
        }
    }

    @Override
    public void stop() {
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
            mMediaPlayer.stop();
            GTLog.d(TAG, "MediaPlayer->stop() called");
            EventBus.getDefault().post(new BTPlayControlEvent(MediaPlayerManager.getInstance().getDeviceId(), false));
        }
    }

    @Override
    public boolean isPlaying() {
        // MediaPlayer.isPlaying can throw IllegalStateException when the player is in a state that
        // does not allow the query; every failure is reported as not playing.
        try {
            boolean result = false;
            GTLog.d(TAG, "MediaPlayer->isPlaying() called: " + (mMediaPlayer != null && mMediaPlayer.isPlaying()));
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                result = true;
            }
            return result;
        } catch (IllegalStateException e) {
            GTLog.d(TAG, "MediaPlayer->isPlaying() IllegalStateException: " + e.getMessage());
        } catch (Exception e) {
            GTLog.e(TAG, "MediaPlayer->isPlaying() Exception: " + e.getMessage());
        }
        return false;
    }

    @Override
    public void initMediaplayer(Channel channel, Object result, ChannelInfoBt channelInfoBt) {}

    @Override
    public void release() {
        releaseMedia();
    }

    @Override
    public boolean isSameChannelSource(String channelIdentity, Object channels,
                                       ChannelInfoBt extData) {
        // A match needs all three arguments non-null, the same channel identity and the same
        // channel type. mCurrentChannelExt is expected to be set whenever mCurrentChannel is.
        return channelIdentity != null && channels != null && extData != null &&
                mCurrentChannel != null && channelIdentity.equals(mCurrentChannel.channel_identity) &&
                extData.channel_type.equals(mCurrentChannelExt.channel_type);
    }

    @Override
    public boolean isPausing() {
        return false;
    }

    @Override
    public boolean isHasNext() {
        return false;
    }

    @Override
    public boolean isHasPrev() {
        return false;
    }

    @Override
    public void updateUiWithPlayInfo() {
        updatePlayer();
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance();
        // vTuner channels get an empty song title; other channels get the subclass title.
        String songTitle = mCurrentChannel.isVtuner() ? "" : getCurrSongTitle();
        EventBus.getDefault().post(new BTUiInfoUpdateEvent(mediaPlayerManager.getDeviceId(), mCurrentChannel.channel_name, songTitle));
        EventBus.getDefault().post(new BTPlayControlEvent(mediaPlayerManager.getDeviceId(), isPlaying()));
    }

    protected void playMediaFailUpdate() {
        GTLog.d(TAG, "MediaPlayer->playMediaFailUpdate() is called");
        // The stopped state is posted and the manager's playing status is cleared before any
        // running playback is paused.
        EventBus.getDefault().post(new BTPlayControlEvent(MediaPlayerManager.getInstance().getDeviceId(), false));
        MediaPlayerManager.getInstance().clearChannelPlayingStatus();
        if(isPlaying()){
            pause();
        }
    }

    @Override
    public void configurePlayerAndSavePlayLog() {
        String deviceId = MediaPlayerManager.getInstance().getDeviceId();
        // The play log is written only when the device for the current id is known to
        // DeviceManager.
        if(DeviceManager.getInstance().getDevice(deviceId)!=null){
            GTLog.d(TAG, "MediaPlayer->configurePlayerAndSavePlayLog(): " +
                    "\nartist: " + mCurrentChannel.channel_name +
                    "\nsong: " + getCurrSongTitle() +
                    "\nservice: " + mCurrentChannel.channel_type);
            PlayLogUtil.saveLog("start");
        }
    }

    @Override
    public GumSong getCurrSongForPlayLog() {
        GumSong gumSong = new GumSong();

        gumSong.setName(getCurrSongTitle());
        // Null-safe for a missing channel, unlike getCurrPlayableForPlayLog below, which needs a
        // current channel.
        gumSong.setService(mCurrentChannel == null ? null : mCurrentChannel.getTypeForLog());
        gumSong.setRef(mCurrentChannel != null ? mCurrentChannel.channel_identity : null);

        return gumSong;
    }

    @Override
    public GumPlayable getCurrPlayableForPlayLog() {
        GumPlayable gumPlayable = new GumPlayable();
        gumPlayable.setId(getChannel().channel_identity);
        gumPlayable.setName(getChannel().channel_name);

        return gumPlayable;
    }

    @Override
    public int getPlayOffset() {
        // Example: a position of 65400 ms returns 65, whole seconds rounded down; an unprepared
        // player or a non-positive position returns 0.
        if (mMediaPlayer == null || !isPrepared)
            return 0;

        int playOffset = mMediaPlayer.getCurrentPosition();
        if (playOffset <= 0)
            return 0;

        return playOffset / 1000;
    }

    @Override
    public String getCurrSongTitle() {
        return "";
    }

    @Override
    public Channel getChannel() {
        return mCurrentChannel;
    }

    @Override
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    protected void updatePlayer() {
        Channel channel = getChannel();
        if(channel != null){
            // The channel name is passed for both of the first two arguments; the player is
            // attached only if the device is registered.
            Player player = new Player(channel.channel_name, channel.channel_name,
                    channel.channel_type, channel.channel_identity, channel.play_token);
            String deviceId = MediaPlayerManager.getInstance().getDeviceId();
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceId);
            if (device != null) {
                device._setPlayer(player);
            }
        }

    }

    /**
     * Resets playback position and paging state but keeps the channel fields, which callers
     * overwrite afterwards.
     */
    protected void clearData() {
        mCurrSongTrack = 0;
        isPrepared = false;
        isLoadNext = false;
        mCurrentIndex = 0;
        mInitPageNumber = 0;
        mMaXReached = false;
    }

}
