/*
 * Coordinates channel playback for one speaker device at a time. It routes play, pause, skip and
 * release calls to one of two player singletons: AudiogumMediaPlayer for ten listed channel types
 * and DoubanMediaPlayer for every other type. Starting or resuming playback first requests Android
 * audio focus. The focus listener pauses playback on loss and resumes it on gain, and two flags
 * record why playback was paused so that only those pauses are undone. The manager is a lazily
 * created singleton registered on the EventBus, and it reacts on the main thread to Bluetooth,
 * USB, network and upgrade events. Device state is always looked up through DeviceManager by the
 * current device key.
 */
package com.zalrivik.v3.channel.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.zalrivik.R;
import com.zalrivik.v3.BTDoubanReloginFinishedEvent;
import com.zalrivik.v3.BTLineInPluggedEvent;
import com.zalrivik.v3.BTPlayerErrorEvent;
import com.zalrivik.v3.BTStateEvent;
import com.zalrivik.v3.BTUiInfoUpdateEvent;
import com.zalrivik.v3.BTUpgradeStartEvent;
import com.zalrivik.v3.CellularNetWorkInfoEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PlayerInfoUpdateEvent;
import com.zalrivik.v3.PreChannelInfoBtDeviceUpdateEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.UsbConnectStatusEvent;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.ChannelInfoForTryBt;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.loghutils.PlayLogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both players, the AudioManager and the focus listener are static, so they outlive a released
 * manager instance. The device key and the pause flags are per instance and start empty on each
 * new instance.
 */
public class MediaPlayerManager {

    public final static String TAG = "[MediaPlayerManager]";

    private static MediaPlayerManager mMangerInstance;
    private static AudiogumMediaPlayer mAudiogumMediaPlayer;
    private static DoubanMediaPlayer mDoubanMediaPlayer;
    /**
     * Holds one of the two static player singletons, or null until a channel is first played or
     * after a release.
     */
    private MediaPlayerInterface mCurrentPlayer;
    private String mDeviceKey;

    private static Context mContext;
    private static AudioManager mAudioManager;
    private static AudioManager.OnAudioFocusChangeListener mAudioFouceChangeListener;
    private static boolean mLocalMediaHaveAudioFocus;
    private static final int MAX_RELEASE_TIMEOUT = 8000;

    /**
     * Set only when focus loss paused active playback, so a later focus gain resumes only in that
     * case.
     */
    private boolean isPausedByFocusLoss;
    /**
     * Set only when another media source paused active playback, so resumeCurrentPlayer resumes
     * only in that case.
     */
    private boolean isPausedByOtherMediaSource;

    /**
     * The null check is unsynchronized. EventBus registration, the AudioManager lookup and
     * listener creation run only when a new instance is built. The players are refetched on every
     * call because releaseSystemAudioSource sets them to null.
     */
    public static MediaPlayerManager getInstance() {
        if (mMangerInstance == null) {
            mMangerInstance = new MediaPlayerManager();
            EventBus.getDefault().register(mMangerInstance);
            mContext = ZalrivikApplication.getContext();
            mAudioManager = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            initAutoFocus();
        }
        if (mAudiogumMediaPlayer == null) {
            mAudiogumMediaPlayer = AudiogumMediaPlayer.getInstance();
        }
        if (mDoubanMediaPlayer == null) {
            mDoubanMediaPlayer = DoubanMediaPlayer.getInstance();
        }

        return mMangerInstance;
    }

    /**
     * Only the Audiogum player persists its channel info here. The call is harmless when no player
     * exists.
     */
    public void updateChannelInfoBeforeExit() {
        if (mCurrentPlayer != null) {
            if (mCurrentPlayer instanceof AudiogumMediaPlayer) {
                ((AudiogumMediaPlayer) mCurrentPlayer).saveChannelInfo();
            }
            AbstractSpeakerDevice device = DeviceManager.getInstance()
                    .getDevice(mDeviceKey);
        }
    }

    public boolean isPlaying() {
        return mCurrentPlayer != null && mCurrentPlayer.isPlaying();
    }

    /**
     * When a player exists, saves channel info, stops it if it is playing and releases it in every
     * case. It then picks a new player unless isShouldSwitchPlayer says to keep the current one.
     * Example: current Douban player with "doubanfm" keeps that same released instance, which the
     * caller re-initializes. Current Audiogum player with "tidal" calls getWantedPlayer, which
     * returns the same Audiogum singleton.
     */
    private void switchPlayer(String channelType) {

        if (mCurrentPlayer == null) {
            // create player
            mCurrentPlayer = getWantedPlayer(channelType);
        } else {
            updateChannelInfoBeforeExit();
            if (isShouldSwitchPlayer(channelType)) {
                if (mCurrentPlayer.isPlaying()) {
                    mCurrentPlayer.stop();
                }
            } else {
                if (mCurrentPlayer.isPlaying()) {
                    mCurrentPlayer.stop();
                }
            }
            mCurrentPlayer.release();
            if (isShouldSwitchPlayer(channelType)) {
                // create player
                mCurrentPlayer = getWantedPlayer(channelType);
            }
        }
    }

    /**
     * Builds a ChannelInfoBt with album byte 0 and a Channel with id -1 from the try-channel data.
     * It clears the device's channel status before deciding between resume and a fresh start.
     */
    public void switchPlayerAndPlayForTryChannel(ChannelInfoForTryBt infoBt) {

        GTLog.d(TAG,
                "MediaPlayerManager->switchPlayerAndPlayForTryChannel() enter");

        ChannelInfoBt channelInfoBt = new ChannelInfoBt(infoBt.channel_type,
                infoBt.channel_identity, infoBt.mSongId, infoBt.mSongTrack,
                (byte) 0); // set album default
        Channel channel = new Channel(-1, infoBt.channel_type, infoBt.mName,
                infoBt.channel_identity);

        // clear old channel status
        clearChannelPlayingStatus();

        // The same source is only resumed when it is idle. A source that is already playing is
        // left as is, so repeated taps do not restart it.
        if (mCurrentPlayer != null
                && mCurrentPlayer.isSameChannelSource(
                        infoBt.channel_identity, infoBt.mPlayList,
                        channelInfoBt)) {
            if (!mCurrentPlayer.isPlaying()) {
                play();
            } else {
                GTLog.d(TAG,
                        "MediaPlayerManager->switchPlayerAndPlayForTryChannel() same data return");
            }
        } else {
            switchPlayer(infoBt.channel_type);
            // The focus request happens after switchPlayer has already stopped and released the
            // old player. On denial, an error event is posted and both the saved player and the
            // channel status are cleared, leaving nothing playing.
            if (!isChannelHaveAudioFocus()) {
                // notice focus is lost
                EventBus.getDefault().post(
                        new BTPlayerErrorEvent(mDeviceKey,
                                R.string.bt_radio_notice_conflic_playsource, ""));
                // clear saved player info
                clearDeviceSavedPlayer();
                // clear saved player position
                clearChannelPlayingStatus();
            } else {

                // A Bluetooth device on its line-in source is switched back before the new stream
                // is initialized.
                if (isCurrAuxSourceForBtDevice()) {
                    triggerSourceSwitchToBtForBtDevice();
                }

                mCurrentPlayer.initMediaplayer(channel, infoBt.mPlayList,
                        channelInfoBt);
            }
        }
    }

    /**
     * Same flow as the try-channel variant, but it takes the Channel and ChannelInfoBt as given
     * and does not clear the channel status first.
     */
    public void switchPlayerAndPlay(Channel channel, Object object,
            ChannelInfoBt channelInfoBt) {

        GTLog.d(TAG,
                "MediaPlayerManager->switchPlayerAndPlay() enter");
        if (mCurrentPlayer != null
                && mCurrentPlayer.isSameChannelSource(channel.channel_identity,
                        object, channelInfoBt)) {

            if (!mCurrentPlayer.isPlaying()) {
                play();
            } else {
                GTLog.d(TAG,
                        "MediaPlayerManager->switchPlayerAndPlay() same data return");
            }

        } else {

            switchPlayer(channel.channel_type);
            if (!isChannelHaveAudioFocus()) {
                // notice focus is lost
                EventBus.getDefault().post(
                        new BTPlayerErrorEvent(mDeviceKey,
                                R.string.bt_radio_notice_conflic_playsource, ""));
                // clear saved player info
                clearDeviceSavedPlayer();
                // clear saved player position
                clearChannelPlayingStatus();
            } else {

                if (isCurrAuxSourceForBtDevice()) {
                    triggerSourceSwitchToBtForBtDevice();
                }

                mCurrentPlayer.initMediaplayer(channel, object, channelInfoBt);
            }
        }

    }

    /**
     * Posts the device's channel list with index 0. Does nothing when the current key matches no
     * device.
     */
    public void clearChannelPlayingStatus() {

        List<Channel> channels = null;
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mDeviceKey);
        if(device != null){
            channels = device.getChannels();
            GTLog.d(TAG,"\nMediaPlayerManager->clearChannelPlayingStatus() called");
            EventBus.getDefault().post(
                    new PreChannelInfoBtDeviceUpdateEvent(mDeviceKey, 0, channels));
        }
    }

    /**
     * isChannelHaveAudioFocus actually issues a focus request. If it is denied, play returns
     * silently without touching the player.
     */
    public void play() {
        if (mCurrentPlayer != null) {
            if (!isChannelHaveAudioFocus()) {
                return;
            }
            GTLog.e(TAG, "\nplay() is called");

            mCurrentPlayer.play();
            updateChannelInfoBeforeExit();
            PlayLogUtil.saveLog("resume");
        }
    }

    /**
     * Acts only on a player that is currently playing, so calling it while idle logs nothing to
     * PlayLogUtil.
     */
    public void pause() {
        boolean isPlaying = mCurrentPlayer != null
                && mCurrentPlayer.isPlaying();
        GTLog.i(TAG, "pause()-->isPlaying:" + isPlaying);
        if (isPlaying) {
            GTLog.e(TAG, "\npause() is called");
            mCurrentPlayer.pause();
            updateChannelInfoBeforeExit();
            PlayLogUtil.saveLog("stop");
        }
    }

    /**
     * isPlaying already returns false with no player, so this gives the same result as isPlaying.
     */
    public boolean isMediaPlayerShouldPause() {
        GTLog.d(TAG,
                "MediaPlayerManager->isMediaPlayerShouldPause() return:" + (canPlay() && isPlaying()));
        return canPlay() && isPlaying();
    }

    /**
     * Without a player, reports true so that next and previous controls stay enabled.
     */
    public boolean isHasNext() {
        return mCurrentPlayer != null ? mCurrentPlayer.isHasNext() : true;
    }

    public boolean isHasPre() {
        return mCurrentPlayer != null ? mCurrentPlayer.isHasPrev() : true;
    }

    public void pauseCurrentPlayer() {
        if (isMediaPlayerShouldPause()) {
            GTLog.d(TAG,
                    "MediaPlayerManager->pauseCurrentPlayer() is called");
            isPausedByOtherMediaSource = true;
            pause();
        }
    }

    /**
     * The flag is cleared before play, so if focus is denied the resume is dropped and not
     * retried.
     */
    public void resumeCurrentPlayer() {
        if (isPausedByOtherMediaSource) {
            GTLog.d(TAG,
                    "MediaPlayerManager->resumeCurrentPlayer() is called");
            isPausedByOtherMediaSource = false;
            play();
        }
    }

    /**
     * Logs the skip before delegating, then saves channel info so the new position is kept.
     */
    public void playNext() {
        if (mCurrentPlayer != null) {
            if (!isChannelHaveAudioFocus()) {
                return;
            }
            PlayLogUtil.saveLog("skipnext");
            mCurrentPlayer.playNext();
            updateChannelInfoBeforeExit();
        }
    }

    public void playPref() {
        if (mCurrentPlayer != null) {
            if (!isChannelHaveAudioFocus()) {
                return;
            }
            PlayLogUtil.saveLog("skipprev");
            mCurrentPlayer.playPref();
            updateChannelInfoBeforeExit();
        }
    }

    /**
     * Matching uses equals on literals, so a null type falls through to the Douban player. Any
     * type not among the ten listed, including "doubanfm", also maps to Douban.
     */
    private MediaPlayerInterface getWantedPlayer(String channelType) {
        if ("tidal".equals(channelType)
                || "napster".equals(channelType)
                || "vtuner".equals(channelType)
                || "vairable".equals(channelType)
                || "xmly".equals(channelType)
                || "audiogum".equals(channelType)
                || "audiogum_tidal".equals(channelType)
                || "deezer".equals(channelType)
                || "audiogum_deezer".equals(channelType)
                || "audiogum_napster".equals(channelType)) {
            return mAudiogumMediaPlayer;
        } else {
            return mDoubanMediaPlayer;
        }
    }

    /**
     * Returns false only when the current player is the Douban one and the type is "doubanfm".
     * Every other combination replaces the player.
     */
    private boolean isShouldSwitchPlayer(String channelType) {
        return mCurrentPlayer == null
                || !(mCurrentPlayer instanceof DoubanMediaPlayer)
                || !"doubanfm".equals(channelType);
    }

    /**
     * Saves channel info, clears the device's saved player, then releases both players, abandons
     * focus and unregisters this instance.
     */
    public void releaseMedia() {
        updateChannelInfoBeforeExit();
        // clear saved player info
        clearDeviceSavedPlayer();

        clearAllMediaPlayer();
    }

    public void releaseMediaFactoryReset() {
        updateChannelInfoBeforeExit();
        clearDeviceSavedPlayer();
        clearAllMediaPlayer();
    }

    /**
     * Skips the channel-info save and the saved-player clear that releaseMedia does.
     */
    public void releaseMediaForOta() {
        clearAllMediaPlayer();
    }

    /**
     * After this runs, this instance receives no events and getInstance builds a fresh manager
     * with no device key. Callers holding the old reference keep its mDeviceKey.
     */
    private void clearAllMediaPlayer() {

        if (mAudiogumMediaPlayer != null) {
            mAudiogumMediaPlayer.release();
        }
        if (mDoubanMediaPlayer != null) {
            mDoubanMediaPlayer.release();
        }
        releaseSystemAudioSource();

        EventBus.getDefault().unregister(mMangerInstance);
        PlayLogUtil.saveLog("stop");
        mMangerInstance = null;
        mCurrentPlayer = null;
    }

    /**
     * Setting the static players to null makes the next getInstance fetch them again. Focus is
     * abandoned first so the listener gets no further callbacks for this request.
     */
    public synchronized void releaseSystemAudioSource() {
        if (mAudioFouceChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFouceChangeListener);
        }
        if (mAudiogumMediaPlayer != null) {
            mAudiogumMediaPlayer.stop();
            mAudiogumMediaPlayer.release();
            mAudiogumMediaPlayer = null;
        }
        if (mDoubanMediaPlayer != null) {
            mDoubanMediaPlayer.stop();
            mDoubanMediaPlayer.release();
            mDoubanMediaPlayer = null;
        }
    }

    /**
     * On a Bluetooth device playing line-in, posts a UI event with empty strings. Otherwise the
     * current player refreshes its own UI.
     */
    private void trigPlayInfoUpdate() {
        if (isCurrAuxSourceForBtDevice()) {
            EventBus.getDefault().post(
                    new BTUiInfoUpdateEvent(MediaPlayerManager.getInstance()
                            .getDeviceId(), "", ""));

        } else {
            if (mCurrentPlayer != null) {
                mCurrentPlayer.updateUiWithPlayInfo();
            }
        }
    }

    /**
     * True only for an LSSDPNode with the BT protocol, line-in plugged and play source 66. A
     * missing device or any other protocol gives false.
     */
    private boolean isCurrAuxSourceForBtDevice() {
        boolean lineIn = false;
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mDeviceKey);
        if (device != null && device instanceof LSSDPNode) {
            if (device.getProtocol() == AbstractSpeakerDevice.PR_BT
                    && device.getLine_In_Plugged()) {
                int playsource = device.getSourceInfo().getPlaySourceInt();
                if (playsource == 66) {
                    lineIn = true;
                }
            }
        }

        GTLog.d(TAG,
                "\nMediaPlayerManager->isCurrAuxSourceForBtDevice()return: " + lineIn);
        return lineIn;
    }

    /**
     * Re-checks the line-in condition so that a direct call cannot switch a device that is not on
     * that source. 17 + "" yields the string "17".
     */
    private void triggerSourceSwitchToBtForBtDevice() {

        if (isCurrAuxSourceForBtDevice()) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mDeviceKey);
            if (device != null) {
                GTLog.d(TAG,
                        "\nMediaPlayerManager->triggerSourceSwitchToBtForBtDevice() source switch to bt");
                device.setSource_Switch(17 + "");
            }
        }
    }

    /**
     * Only non-WiFi LSSDPNode devices are affected. It posts a player update with a null player
     * and the true flag, then sets play status 1.
     */
    private void clearDeviceSavedPlayer() {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mDeviceKey);
        if (device != null && device instanceof LSSDPNode) {
            if (device.getProtocol() != AbstractSpeakerDevice.PR_WIFI) {
                EventBus.getDefault().post(
                        new PlayerInfoUpdateEvent(mDeviceKey, null, true));
                device._setPlayStatus(1);
                GTLog.d("DevicePlayInfoManager",
                        "PlayerInfoUpdateEvent->clearDeviceSavedPlayer->device: "
                        + device.getName()
                );
            }
        }
    }

    /**
     * Records focus loss as the reason only when playback was actually running.
     */
    public void pauseCurrentPlayerByFocusLoss() {
        if (isMediaPlayerShouldPause()) {
            GTLog.d(TAG,
                    "MediaPlayerManager->pauseCurrentPlayerByFocusLoss() is called");
            isPausedByFocusLoss = true;
            pause();
        }
    }

    /**
     * Does nothing unless a prior focus loss paused playback. The flag is cleared before play, as
     * in resumeCurrentPlayer.
     */
    public void resumeCurrentPlayerForFocusGain() {
        if (isPausedByFocusLoss) {
            GTLog.d(TAG,
                    "MediaPlayerManager->resumeCurrentPlayerForFocusGain() is called");
            isPausedByFocusLoss = false;
            play();
            mCurrentPlayer.updateUiWithPlayInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTLineInPluggedEvent event) {
        GTLog.d(TAG,
                "MediaPlayerManager->BTLineInPluggedEvent() is received");
        // Refreshes play info only when the event flag is false.
        if (!event.getFlag()) {
            trigPlayInfoUpdate();
        }
    }

    /**
     * Built once and stored statically. The callbacks go through getInstance, so they reach
     * whichever manager instance currently exists.
     */
    private static void initAutoFocus() {
        if (mAudioFouceChangeListener == null) {
            mAudioFouceChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    GTLog.d(TAG,
                            "\nchannel::onAudioFocusChange(): " + focusChange);
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // The flag is set true here, but the loss branch leaves it unchanged.
                            mLocalMediaHaveAudioFocus = true;
                            GTLog.i(TAG,
                                    "Channel::onAudioFocusChange() focus gain");
                            // Resumes only when a player exists and is idle.
                            // resumeCurrentPlayerForFocusGain further requires that focus loss
                            // caused the pause.
                            if (MediaPlayerManager.getInstance()
                                    .isNativePlayerExist()
                                    && !MediaPlayerManager.getInstance()
                                    .isPlaying()) {
                                MediaPlayerManager.getInstance()
                                        .resumeCurrentPlayerForFocusGain();
                            }
                            break;
                        // Focus loss pauses playback. Ducking only logs.
                        case AudioManager.AUDIOFOCUS_LOSS:

                            GTLog.i(TAG,
                                    "\nChannel::onAudioFocusChange() loss");
                            MediaPlayerManager.getInstance()
                                    .pauseCurrentPlayerByFocusLoss();
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            GTLog.i(TAG,
                                    "\nChannel::onAudioFocusChange() CAN_DUCK");
                            break;
                    }
                }
            };
        }
    }

    /**
     * Requests audio focus for local playback.
     *
     * @return true if focus request is granted, false otherwise
     */
    public static boolean isChannelHaveAudioFocus() {
        // Each call sends a full-gain request on the music stream with the shared listener. It
        // caches the outcome in the static flag that getChannelFocusStatus reads.
        int result = mAudioManager.requestAudioFocus(mAudioFouceChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        GTLog.i(TAG, "\nchannel::isChannelHaveAudioFocus(): "
                + (result  == AudioManager.AUDIOFOCUS_REQUEST_GRANTED));
        mLocalMediaHaveAudioFocus = ((result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED));
        return mLocalMediaHaveAudioFocus;
    }

    /**
     * Requests transient audio focus.
     *
     * @return true if focus request is granted, false otherwise
     */
    public boolean requestGainTransientAudioFocus() {
        // Same as the full request but with AUDIOFOCUS_GAIN_TRANSIENT. It uses the same listener,
        // so later focus changes drive the same pause and resume logic.
        int result = mAudioManager.requestAudioFocus(mAudioFouceChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mLocalMediaHaveAudioFocus = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                == result);
        return mLocalMediaHaveAudioFocus;
    }

    /**
     * Requesting full focus makes the current holder receive a focus loss. Focus is abandoned
     * right away, and with a null listener this manager gets no callback from it.
     */
    public void stopOtherMusic() {
        if (mAudioManager != null) {
            int result = mAudioManager.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioManager.abandonAudioFocus(null);
            }
        }
    }

    /**
     * Returns the cached result of the last request or gain callback without asking the system
     * again.
     */
    public static boolean getChannelFocusStatus() {
        return mLocalMediaHaveAudioFocus;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTStateEvent event) {

        int state = event.getState();
        GTLog.d(TAG, "\nMediaPlayerManager->BTStateEvent for: " + state);

        // For state 4, pauses any playback and then fully releases, which also unregisters this
        // instance.
        if (state == 4) {
            if (isPlaying()) {
                pause();
            }
            releaseMedia();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbConnectStatusEvent event) {

        String deviceKey = event.getDeviceKey();

        if (!TextUtils.isEmpty(deviceKey)) {
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
            if (device != null) {
                // Acts only when the event is for the device this manager currently serves and
                // that device is known to DeviceManager.
                if (deviceKey.equals(getDeviceId())) {
                    if (event.getState() == 0) { // disconnected
                        if (isPlaying()) {
                            pause();
                        }
                        releaseMedia();
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        int state = event.getState();
        // State 1 counts as connected. The favorites fetch also needs NetworkProber to report a
        // usable network.
        boolean isWifiConnected = (state == 1);
        boolean isAvailable = NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext());
        GTLog.d(TAG,
                "SystemWifiInfoEvent wifi is connected: " + isWifiConnected + " networkAvailable: " + isAvailable);
        if (isWifiConnected && isAvailable) {
            // get top favorite radio info
            FavoriteChannelUtil.retrieveChannelInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CellularNetWorkInfoEvent event) {
        // Compares the info string exactly with "CONNECTED".
        boolean isCellularNetWorkConnected = event.getInfo().equals("CONNECTED");
        boolean isAvailable = NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext());
        GTLog.d(TAG, "CellularNetWork is connected: " + isCellularNetWorkConnected + " networkAvailable: " + isAvailable);
        if (isCellularNetWorkConnected && isAvailable) {
            // get top favorite radio info
            FavoriteChannelUtil.retrieveChannelInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTDoubanReloginFinishedEvent event) {
        // Needs both a current device key and an available network before it refetches the Douban
        // channel info.
        if (!TextUtils.isEmpty(mDeviceKey) && NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            FavoriteChannelUtil.retrieveDoubanChannelInfo(mDeviceKey);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUpgradeStartEvent event) {
        // A null or different current key never matches, so upgrades of other devices leave
        // playback alone.
        if (event.getDevice_key().equals(mDeviceKey)) {
            if (isPlaying()) {
                pause();
            }
            releaseSourceForOta();
        }
    }

    /**
     * True only for an LSSDPNode whose protocol is BT or USB.
     */
    public boolean isShouldDisplayTitle() {

        boolean diaplay = false;
        AbstractSpeakerDevice dataObj = DeviceManager.getInstance().getDevice(mDeviceKey);
        if (dataObj != null && dataObj instanceof LSSDPNode) {
            int protocol = dataObj.getProtocol();
            if (protocol == AbstractSpeakerDevice.PR_BT
                    || protocol == AbstractSpeakerDevice.PR_USB) {
                diaplay = true;
            }
        }
        return diaplay;
    }

    /**
     * Release runs first, then the channel status is cleared and a null player update is posted
     * using this object's device key. The key is still set here because the release nulls only the
     * static instance.
     */
    public void releaseSourceForOta() {
        GTLog.d(TAG,
                "\nMediaPlayerManager->releaseMediaForOta() called");
        releaseMediaForOta();
        clearChannelPlayingStatus();

        EventBus.getDefault().post(
                new PlayerInfoUpdateEvent(mDeviceKey, null, true));
        GTLog.d("DevicePlayInfoManager",
                "PlayerInfoUpdateEvent->releaseSourceForOta->device: "
                        + mDeviceKey
        );

    }

    /**
     * Toggles play/pause of the current player.
     */
    public static void actionForMediaButton() {
        // getInstance may build a new manager after a release. In that case no player exists,
        // isPlaying is false and play does nothing.
        if (!getInstance().isPlaying()) {
            getInstance().play();
        } else {
            getInstance().pause();
        }
    }

    public int getMediaVolume() {
        // Scales the stream index by 100/15 with integer division. Example: index 9 gives 900/15 =
        // 60, and index 7 gives 700/15 = 46.
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / 15;
    }

    public void setMediaVolume(int volume) {
        // The value goes to the stream unscaled, and flags 0 asks for no volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Converts by rounding channelVolume / 7 up. Example: 20 gives quotient 2 and remainder 6, so
     * 3. 14 gives exactly 2, 5 gives 1 and 0 gives 0. A negative value with a nonzero quotient and
     * a nonzero remainder returns 15; for example, -10 gives quotient -1 and remainder -3.
     */
    public int parseToPhoneSystemMediaVolume(int channelVolume) {
        int quotient = channelVolume / 7;
        int remainder = channelVolume % 7;
        if (quotient == 0) {
            return (remainder == 0) ? 0 : 1;
        } else {
            return (remainder == 0) ? quotient : ((remainder > 0) ? quotient + 1 : 15);
        }
    }

    public void changeChannelToPlay(String deviceKey) {
        // Pauses under the old device key, so the channel info saved during the pause belongs to
        // the old device. The new device then gets an empty Player.
        pauseCurrentPlayer();

        setDeviceId(deviceKey);

        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mDeviceKey);
        if (device != null) {
            device._setPlayer(new Player("", "", "", "", ""));
        }
    }

    public boolean canPlay() {
        return mCurrentPlayer != null;
    }

    public MediaPlayerInterface getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public String getDeviceId() {
        return mDeviceKey;
    }

    /**
     * Same test as canPlay, kept as a separate name for the focus listener.
     */
    public boolean isNativePlayerExist() {
        return mCurrentPlayer != null;
    }

    public void setDeviceId(String deviceId) {
        mDeviceKey = deviceId;
    }
}
