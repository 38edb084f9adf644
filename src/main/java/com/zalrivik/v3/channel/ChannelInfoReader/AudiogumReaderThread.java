/*
 * Loads one channel's songs and name from a remote playable service and hands them to the base
 * class's updateChannelInfo. It first builds a request parameter from the channel id and type,
 * then creates a playable, and then fetches that playable's detail using the new playable's id.
 * Either request can fail or time out; each such case goes through workAfterFailHappen, which
 * schedules a delayed retry of the whole chain until the shared counter reaches its limit.
 */
package com.zalrivik.v3.channel.ChannelInfoReader;

import android.os.Handler;
import android.text.TextUtils;

import com.zalrivik.v3.extension.StringExtKt;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableDetail;
import com.zalrivik.v3.model.GumPlayableParam;
import com.zalrivik.v3.model.GumService;
import com.zalrivik.v3.model.GumSong;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 从AudioGum获取某个频道歌曲信息
 *
 */

public class AudiogumReaderThread extends BaseChannelReaderThread {

    /**
     * Three known values choose a fixed request shape; any other value, null included, makes
     * searchChannelByChannleId treat mChannelId as JSON instead.
     */
    private String channel_type; //音乐频道来源 vtuner vairable xmly
    private final static String TAG = "[MediaPlayerManager]";

    public AudiogumReaderThread(int index, String deviceId, String channelId, String channelType) {
        super(index, deviceId, channelId);
        this.channel_type = channelType;
    }

    @Override
    protected void searchChannelByChannleId() {
        GumPlayableParam param = null;
        // For the two radio types, the channel id is the reference as it is, and the service name
        // equals the type string.
        if (!TextUtils.isEmpty(channel_type) && (channel_type.equals("vtuner") || channel_type.equals("vairable"))) {
            param = new GumPlayableParam(mChannelId, channel_type.equals("vairable") ?"vairable" : "vtuner", "internetradio");
        } else if (!TextUtils.isEmpty(channel_type) && channel_type.equals("xmly")) {
            param = new GumPlayableParam("album:" + mChannelId, "ximalaya", "playlist");
        } else {
            // Any other type expects mChannelId to hold a JSON-encoded GumPlayableParam.
            param = StringExtKt.parseJson(mChannelId, GumPlayableParam.class);
        }
        // Without a parameter no request can be made, so the channel goes straight to the failure
        // path with no retry.
        if (param == null) {
            updateIfChannelGetFail();
            return;
        }
        String service = param.getService();
        AudioGumMusicRequest.createPlayable(service, param.getRef(), param.getType(), new GumCallback<GumPlayable>() {
            @Override
            public void onSuccess(GumPlayable bean) {
                mGumPlayable = bean;
                String channelIcon = bean.getChannelIcon();
                AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mDeviceId);
                // Positive indexes map to list position index - 1, so index 3 writes the icon to
                // element 2; index 0 and the try channel (-1) skip this.
                if (mChannelIndex > 0 && device != null) {
                    device.getChannels().get(mChannelIndex - 1).picture_url = channelIcon;
                }
                AudioGumMusicRequest.getPlayable(bean.getId(), 0, 5, new GumCallback<GumPlayableDetail>() {
                    @Override
                    public void onSuccess(GumPlayableDetail bean) {
                        List<GumSong> songs = bean.getItems();
                        // An empty or null item list ends here, with no update, no retry and no
                        // failure state.
                        if (songs != null && songs.size() > 0) {
                            long limitedTime = 0;
                            boolean needConsiderExpired = Common.needConsiderExpired(service);
                            if (needConsiderExpired) {
                                Map<String, GumService> services = bean.getServices();
                                GumPlayableParam parameters = bean.getParameters();
                                if (services != null && parameters != null) {
                                    // The limit is looked up under the service named in the
                                    // detail's own parameters; a missing entry leaves 0 before it
                                    // is combined with the detail's update time.
                                    GumService curGumService = services.get(parameters.getService());
                                    if (curGumService != null) {
                                        long timelimited = curGumService.getTimelimited();
                                        limitedTime = timelimited;
                                    }
                                }
                                limitedTime = GTLog.getLimitedTime(limitedTime, bean.getUpdated());
                            }
                            String tempId = bean.getId();
                            for (GumSong song : songs) {
                                if (needConsiderExpired) {
                                    song.setLimitedTime(limitedTime);
                                }
                                song.setTempId(tempId);
                            }
                            // Both fields are set before updateChannelInfo, which reads them to
                            // choose between playback, retry or failure.
                            mChannelName = bean.getName();
                            mSongInfo = bean.getItems();
                            updateChannelInfo();
                        }
                    }

                    @Override
                    public void onFailure(int code, ResponseBody errorBody) {
                        workAfterFailHappen();
                    }

                    @Override
                    public void onTimeout(String error) {
                        workAfterFailHappen();
                    }
                });
            }

            @Override
            public void onFailure(int code, ResponseBody errorBody) {
                workAfterFailHappen();
            }

            @Override
            public void onTimeout(String error) {
                workAfterFailHappen();
            }
        });
    }

    @Override
    protected void getPlayDataAfterFail() {
        GTLog.d(TAG, "AudiogumReaderThread getPlayDataAfterFail enter: " + mCurrentFailThreadTried);
        // The retry runs 1000 ms later on a Handler of the calling thread's Looper and repeats
        // both requests from the start.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                updateFaiCounter(mCurrentFailThreadTried);
                searchChannelByChannleId();
            }
        }, 1000);
    }

    /**
     * With MAX_THREAD_RETRY_COUNT 3, the counter goes from 0 to 1 to 2 over two retries, and the
     * third failure (2 + 1 not below 3) reports the channel as failed.
     */
    private void workAfterFailHappen() {
        if (mCurrentFailThreadTried + 1 < MAX_THREAD_RETRY_COUNT) {
            mCurrentFailThreadTried++;
            getPlayDataAfterFail();
        } else {
            updateIfChannelGetFail();
        }
    }
}
