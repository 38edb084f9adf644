/*
 * Fetches one channel's playlist and name for a device and applies them to the device's cached
 * channel data, to playback, and to posted events. run calls the subclass's
 * searchChannelByChannleId, and the subclass fills mSongInfo and mChannelName and then calls
 * updateChannelInfo. That method stores the result and may start playback, or it asks the subclass
 * to retry through getPlayDataAfterFail. mCurrentFailThreadTried is shared by both sides and,
 * checked against MAX_THREAD_RETRY_COUNT, bounds the retries; once they are used up,
 * updateIfChannelGetFail sets the load state to failed and posts events.
 */
package com.zalrivik.v3.channel.ChannelInfoReader;

import android.content.Context;
import android.text.TextUtils;

import com.zalrivik.R;
import com.zalrivik.v3.BTPlayerErrorEvent;
import com.zalrivik.v3.ChannelListReadEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PreChannelInfoBtDeviceUpdateEvent;
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.ChannelInfoForDevice;
import com.zalrivik.v3.model.ChannelInfoForTryBt;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.LSSDPFake;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseChannelReaderThread extends Thread {

    /**
     * Each retry site checks counter + 1 against this, so at most two retries follow the first
     * attempt.
     */
    public static final int MAX_THREAD_RETRY_COUNT = 3;
    private final static String TAG = "[MediaPlayerManager]";

    protected int mChannelIndex;
    protected String mChannelId;
    protected String mDeviceId;
    protected Context mContext;

    protected Object mSongInfo;	//播放列表
    protected String mChannelName;	//频道的名字
    protected GumPlayable mGumPlayable;
    protected boolean mChannelHaveName;	//频道本身是否有名字，有的话不需要更新
    protected volatile int mCurrentFailThreadTried;	//用于记录当前线程重新尝试的次数

    public BaseChannelReaderThread(int index, String deviceId, String channelId) {
        mChannelIndex = index;
        mChannelId = channelId;
        mDeviceId = deviceId;
        mContext = ZalrivikApplication.getContext();
        //先修改加载状态
        ChannelInfoForDevice channelExt = FavoriteChannelUtil.getChannelExt(mDeviceId);
        if (null != channelExt) {
            // Load state 1 is set when the reader is constructed, before any request; a device
            // without cached channel data skips this.
            channelExt.updatePlayListLoadState(index, 1);
        }
    }

    /**
     * Returns silently when the device or its cached channel data is gone, so that case gets no
     * retry and no failure state.
     */
    protected void updateChannelInfo() {
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mDeviceId);
        if (null == device) {
            return;
        }
        ChannelInfoForDevice channelExt = FavoriteChannelUtil.getChannelExt(mDeviceId);
        if (null == channelExt) {
            return;
        }
        // The playable is stored even when the list or name is still missing.
        FavoriteChannelUtil.getChannelExt(mDeviceId).updateGumPlayable(mChannelIndex, mGumPlayable);
        // Try频道
        if (-1 == mChannelIndex) {
            // For the try channel, list and name overwrite the try data only when present, so
            // earlier values survive a partial result.
            ChannelInfoForTryBt tryChannelData = channelExt.getTryChannelData();
            if (null != mSongInfo) {
                tryChannelData.mPlayList = mSongInfo;
            }

            if (!TextUtils.isEmpty(mChannelName)) {
                tryChannelData.mName = mChannelName;
            }

            // Try playback needs both list and name; load state returns to 0 both on success and
            // on the final failure.
            if (null != mSongInfo && !TextUtils.isEmpty(mChannelName)) {
                channelExt.updatePlayListLoadState(mChannelIndex, 0);
                MediaPlayerManager.getInstance().switchPlayerAndPlayForTryChannel(tryChannelData);
            } else {//没有播放列表或者没有频道名
                if (mCurrentFailThreadTried + 1 < MAX_THREAD_RETRY_COUNT) {
                    mCurrentFailThreadTried++;
                    getPlayDataAfterFail();
                } else {
                    channelExt.updatePlayListLoadState(mChannelIndex, 0);
                    EventBus.getDefault().post(new BTPlayerErrorEvent(MediaPlayerManager.getInstance().getDeviceId(),
                            R.string.bt_radio_notice_no_channle_data, ""));
                }
            }
        } else {
            if (!mChannelHaveName && !TextUtils.isEmpty(mChannelName)) {
                List<Channel> channellist = device.getChannels();
                // Only the first channel matching both identity and index gets the name, and only
                // if it has none yet; the update event is posted either way.
                for (Channel channel : channellist) {
                    if (channel.channel_identity.equals(mChannelId) && (channel.channel_id.intValue() == mChannelIndex)) {
                        if (TextUtils.isEmpty(channel.channel_name)) {
                            channel.channel_name = mChannelName;
                            GTLog.d(TAG, "BaseChannelReaderThread->updateChannelInfo()get name is: " + channel.channel_name);
                        }
                        break;
                    }
                }
                EventBus.getDefault().post(new PreChannelInfoBtDeviceUpdateEvent(mDeviceId, mChannelIndex, channellist));
            }

            if (null != mSongInfo) {
                List<Channel> preChannel = FavoriteChannelUtil.getChannelList(mDeviceId);
                Channel channelModel = null;
                if (null != preChannel) {
                    for (Channel channel : preChannel) {
                        //根据channel_identity 和频道索引查找提前保存的频道
                        if (channel.channel_identity.equals(mChannelId) && (channel.channel_id.intValue() == mChannelIndex)) {
                            channelModel = channel;
                            break;
                        }
                    }
                }

                //更新播放列表数据，更新索引
                Object songs = channelExt.getChannelPlayList(mChannelIndex);
                channelExt.updateChannelPlayListInfo(mChannelIndex, mSongInfo);
                //通知播放列表已读取
                EventBus.getDefault().post(new ChannelListReadEvent(mDeviceId, mChannelIndex));
                Player player = device.getPlayer();

                // Playback starts only on that first load, and only if the pre-saved channel is
                // marked playing or the player's play_identity equals its channel_id as text
                // (channel_id 3 matches "3").
                if (null == songs && null != channelModel &&
                        (channelModel.isCurrentPlaying() ||
                                (null != player && !TextUtils.isEmpty(player.play_identity) && player.play_identity.equals(channelModel.channel_id.toString())))) {
                    GTLog.d(TAG, "BaseChannelReaderThread->start mediaplayer for: " + channelModel);
                    ChannelInfoBt value = channelExt.getBtChannelMapInfo().get(mChannelIndex);
                    MediaPlayerManager.getInstance().switchPlayerAndPlay(channelModel, mSongInfo, value);
                    // The pre-saved list is dropped for the whole device once the pre-saved
                    // channel has started playback.
                    FavoriteChannelUtil.removeChannelList(mDeviceId);
                }
            }

            // A missing list or name still stores whatever list exists, then retries or, after the
            // last attempt, goes to the failure path.
            if (null == mSongInfo || TextUtils.isEmpty(mChannelName)) {
                channelExt.updateChannelPlayListInfo(mChannelIndex, mSongInfo);

                if (mCurrentFailThreadTried + 1 < MAX_THREAD_RETRY_COUNT) {
                    mCurrentFailThreadTried++;
                    getPlayDataAfterFail();
                } else {
                    //请求都是失败的，直接修改状态
                    GTLog.e(TAG, "\nBaseChannelReaderThread->updateChannelInfo() get data all fail after may try!!");
                    updateIfChannelGetFail();
                }
            }
        }
    }

    @Override
    public void run() {
        searchChannelByChannleId();
    }

    protected abstract void searchChannelByChannleId();

    protected abstract void getPlayDataAfterFail();

    /**
     * Keeps values from 0 to MAX_THREAD_RETRY_COUNT - 1 and resets anything else to 0; for example
     * 2 stays 2, while 3 or -1 becomes 0.
     */
    protected void updateFaiCounter(int index) {
        if (index < 0 || index >= MAX_THREAD_RETRY_COUNT) {
            mCurrentFailThreadTried = 0;
        } else {
            mCurrentFailThreadTried = index;
        }
    }

    /*
     * 数据错误和请求超时
     * 多次请求后仍没有数据时，把加载状态修改为加载失败
     * */
    protected void updateIfChannelGetFail() {
        //判断当前是否都是没有得到数据
        if (null != mSongInfo || !TextUtils.isEmpty(mChannelName)) {
            return;
        }

        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mDeviceId);
        // A missing device or an LSSDPFake device gets no state change and no events.
        if (null != device && !(device instanceof LSSDPFake)) {
            ChannelInfoForDevice channelExt = FavoriteChannelUtil.getChannelExt(mDeviceId);
            if (null != channelExt) {
                // Per the comment above, 2 is the load-failed state.
                channelExt.updatePlayListLoadState(mChannelIndex, 2);
            }
            List<Channel> channellist = device.getChannels();
            Channel currentChannel = null;
            for (Channel channel : channellist) {
                if (channel.channel_identity.equals(mChannelId) && (channel.channel_id.intValue() == mChannelIndex)) {
                    currentChannel = channel;
                    break;
                }
            }
            if (null != currentChannel) {
                // The error event fires only when the failed channel is the one playing; the
                // update event fires for any matched channel.
                if (currentChannel.isCurrentPlaying()) {
                    EventBus.getDefault().post(new BTPlayerErrorEvent(MediaPlayerManager.getInstance().getDeviceId(),
                            R.string.bt_radio_notice_no_channle_data, ""));
                }
                EventBus.getDefault().post(new PreChannelInfoBtDeviceUpdateEvent(mDeviceId, mChannelIndex, channellist));
            }
        }
    }

}
