/*
 * Loads a channel in two steps. searchChannelByChannleId fetches the channel's info and keeps the
 * first entry's name, and searchChannelListByChannleId then either calls updateChannelInfo
 * directly for two special ids or requests a playlist through accessPlayList. The service client
 * is held in a static field that each constructor replaces. A failed info request marks the
 * channel failed at once, while a failed playlist request or an incomplete result retries the
 * whole sequence after one second.
 */
package com.zalrivik.v3.channel.ChannelInfoReader;

import android.os.Handler;

import com.zalrivik.v3.model.DoubanListDetail;
import com.zalrivik.v3.model.DoubanPlayList;
import com.zalrivik.v3.model.DoubanSingleChannelInfo;
import com.zalrivik.v3.net.DoubanLoginUtil;
import com.zalrivik.v3.net.DoubanService;
import com.zalrivik.v3.util.GTLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoubanReaderThread extends BaseChannelReaderThread {

    private final static String TAG = "[MediaPlayerManager]";

    private static DoubanService mDoubanServiceProvider;

    public DoubanReaderThread(int index, String deviceId, String channelId) {
        super(index, deviceId, channelId);
        // The thread name joins the log tag and the device id, so readers for different devices
        // can be told apart.
        setName(TAG + "_" + mDeviceId);
        mDoubanServiceProvider = DoubanLoginUtil.getDoubanService();
    }

    protected void searchChannelListByChannleId() {
        GTLog.d(TAG, "Reader->douban searchChannelListByChannleId() enter: " + mChannelId);
        // These two ids skip the playlist request, so updateChannelInfo runs with no list set.
        if (mChannelId.equals("0") || mChannelId.equals("-3")) {
            //红心频道
            GTLog.d(TAG, "Reader->searchChannelListByChannleId red heard case");
            updateChannelInfo();
        } else {
            GTLog.d(TAG, "Reader->searchChannelListByChannleId no login case");
            accessPlayList(null);
        }
    }

    //目前传空值
    private void accessPlayList(String songLists) {
        mDoubanServiceProvider.getPlayList(
                "radio_zalrivik",
                "YOUR_DOUBAN_API_KEY",
                "1",
                "n",
                mChannelId,
                "0",
                "s:mobile|y:android|f:603|m:Douban|d:-1081994751|e:google",
                songLists)
                .enqueue(new Callback<DoubanPlayList>() {
                    @Override
                    public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response) {
                        DoubanPlayList body = response.body();
                        // Songs are kept only when there is at least one; updateChannelInfo runs
                        // either way and treats a missing list as a reason to retry.
                        if (null != body && null != body.getSong() && body.getSong().size() > 0) {

                            GTLog.d(TAG, "\nReader->accessPlayList()->size: " + body.getSong().size()
                                    + " for: " + mChannelName);
                            mSongInfo = body.getSong();
                        }
                        updateChannelInfo();
                    }

                    @Override
                    public void onFailure(Call<DoubanPlayList> call, Throwable t) {
                        GTLog.e(TAG, "\nReader->accessPlayList()->failure() happen in " + t.getMessage());
                        // The third consecutive attempt under the shared counter gives up instead
                        // of scheduling another retry.
                        if (mCurrentFailThreadTried + 1 < MAX_THREAD_RETRY_COUNT) {
                            mCurrentFailThreadTried++;
                            getPlayDataAfterFail();
                        } else {
                            updateIfChannelGetFail();
                        }
                    }

                });
    }

    protected void searchChannelByChannleId() {
        mDoubanServiceProvider.searchDoubanSingleChannelInfo(mChannelId).enqueue(new Callback<DoubanSingleChannelInfo>() {
            @Override
            public void onResponse(Call<DoubanSingleChannelInfo> call, Response<DoubanSingleChannelInfo> response) {
                DoubanSingleChannelInfo body = response.body();
                // A response counts only if the call succeeded and the data holds at least one
                // channel.
                if (response.isSuccessful() && null != body && null != body.getData()
                        && body.getData().getChannels().size() > 0) {
                    List<DoubanListDetail> channels = body.getData().getChannels();
                    mChannelName = channels.get(0).getName();
                    GTLog.d(TAG, "douban:success()douban get name is: " + mChannelName);
                    searchChannelListByChannleId();
                }else {
                    GTLog.e(TAG, "\ndouban:searchChannelByChannleId()->no data");
                    // No retry here: the failure path changes nothing if a name or list from an
                    // earlier attempt is still set.
                    updateIfChannelGetFail();
                }

            }

            @Override
            public void onFailure(Call<DoubanSingleChannelInfo> call, Throwable t) {
                GTLog.e(TAG, "\ndouban:searchChannelByChannleId()->failure() happen in loadFirstPageList: "
                        + t.getMessage());

                updateIfChannelGetFail();
            }
        });
    }

    @Override
    protected void getPlayDataAfterFail() {
        GTLog.d(TAG, "Daouban getPlayDataAfterFail enter: " + mCurrentFailThreadTried);
        // The retry restarts at the info request, so the name is fetched again along with the
        // playlist, 1000 ms later on a Handler of the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                updateFaiCounter(mCurrentFailThreadTried);
                searchChannelByChannleId();
            }
        }, 1000);
    }
}
