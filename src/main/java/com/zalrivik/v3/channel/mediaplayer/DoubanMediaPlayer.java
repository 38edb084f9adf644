/*
 * Plays a channel from a song list, either handed in preloaded or fetched page by page from a
 * remote playlist service through Retrofit. The song list and current index pick the URL that the
 * base class prepares. When the list runs out, an asynchronous request appends the next page and
 * calls playNext again. Paging relies on the last song id and the current channel identity. A null
 * song list is what marks a channel that started without preloaded songs.
 */
package com.zalrivik.v3.channel.mediaplayer;

import android.text.TextUtils;

import com.zalrivik.v3.BTPlayControlPreNextEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.DoubanPlayList;
import com.zalrivik.v3.model.Song;
import com.zalrivik.v3.net.DoubanLoginUtil;
import com.zalrivik.v3.net.DoubanService;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.loghutils.PlayLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoubanMediaPlayer extends BaseMediaPlayer {

    private static final String TAG = "[MediaPlayerManager]";

    /**
     * Singleton; getInstance also makes sure the shared player, the service and the context are in
     * place.
     */
    private static DoubanMediaPlayer mInstance;

    private List<Song> mSongList;
    /**
     * Holds the caller's list object unchanged, used only for reference comparison in
     * isSameChannelSource.
     */
    private Object mSourceSongList;
    /**
     * Id of the current song, sent with the next page request.
     */
    private String mSongid;
    /**
     * Static and set by loadNextPageList before each request, which sends it as the access type.
     */
    private static String doubanAccessType = "n";
    private static DoubanService  mDoubanServiceProvider;

    public static DoubanMediaPlayer getInstance() {
        initMediaplayer();
        if (mInstance == null) {
            mInstance = new DoubanMediaPlayer();
        }
        if(mDoubanServiceProvider == null){
            mDoubanServiceProvider = DoubanLoginUtil.getDoubanService();
        }
        mContext = ZalrivikApplication.getContext();
        return mInstance;
    }

    @Override
    public void initMediaplayer(Channel channel, Object result, ChannelInfoBt channelInfoBt) {
        GTLog.d(TAG, "DoubanMediaPlayer->initMediaplayer() enter");
        // Clearing first sets the index back to 0 and the list to null, which the branches below
        // depend on.
        clearData();
        initMediaplayer();
        this.mCurrentChannel = channel;
        this.mCurrentChannelExt = channelInfoBt;
        PlayLogUtil.saveLog("start");
        if (result != null && result instanceof List) {
            // The clone goes through ArrayList, so a preloaded list must be an ArrayList. Later
            // appends then change the copy and not the caller's list.
            mSongList = (List<Song>) ((ArrayList) result).clone();
            mSourceSongList = result;
            GTLog.d(TAG, "DoubanMediaPlayer->initMediaplayer() size: " + mSongList.size());
            // Expects at least one song, since index 0 is read at once. A first song with an empty
            // URL is not prepared, so nothing starts.
            mSongid = mSongList.get(mCurrentIndex).getSid();
            if (!TextUtils.isEmpty(mSongList.get(mCurrentIndex).getUrl())) {
                prepareMediaplayer(mSongList.get(mCurrentIndex).getUrl());
            }
            EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(),false, mSongList.size() > 0));
        } else {
            GTLog.d(TAG, "DoubanMediaPlayer->initMediaplayer()no channle data");
            loadNextPageList();
        }

    }

    @Override
    public boolean isSameChannelSource(String channelIdentity, Object channels, ChannelInfoBt extData) {
        // Besides the base checks, the list must be the very object passed before; an equal but
        // different list does not match.
        return super.isSameChannelSource(channelIdentity, channels, extData) && channels == mSourceSongList;
    }

    @Override
    public void playNext() {
        // Example: with three songs, index 1 moves to 2 and plays. At index 2, 3 is not below 3,
        // so a new page is fetched instead.
        if ((mCurrentIndex + 1) < mSongList.size()) {
            mCurrentIndex++;
            GTLog.d(TAG, "DoubanMediaPlayer->playNext() called index: " + mCurrentIndex);
            mSongid = mSongList.get(mCurrentIndex).getSid();
            // Reset is needed because setDataSource only works on an Idle player.
            resetMediaplayer();
            prepareMediaplayer(mSongList.get(mCurrentIndex).getUrl());
        } else {
            GTLog.d(TAG, "DoubanMediaPlayer->playNext() get nexpage list");
            loadNextPageList();
        }
    }

    @Override
    public boolean isHasNext() {
        // Reports only whether any songs are loaded, not whether one follows the current index.
        return mSongList != null && mSongList.size() > 0;
    }

    private void loadNextPageList() {
        doubanAccessType = "s";
        GTLog.d(TAG, "loadNextPageList no need login case");
        accessDoubanList();
    }

    private void accessDoubanList() {
        // The request carries the current channel identity and the last song id, so
        // mCurrentChannel must be set first.
        Call<DoubanPlayList> call = mDoubanServiceProvider.getNextPlayList("YOUR_DOUBAN_APP_NAME",
                "YOUR_DOUBAN_API_KEY", "1",
                doubanAccessType, mCurrentChannel.channel_identity,
                "0", "s:mobile|y:android|f:603|m:Douban|d:-1081994751|e:google", mSongid, "");
        call.enqueue(new Callback<DoubanPlayList>() {
            @Override
            public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response) {
                DoubanPlayList body = response.body();
                if (body != null && body.getSong() != null && body.getSong().size() > 0) {
                    // The list is cleared when a channel starts without preloaded songs
                    if (mSongList == null) {
                        mSongList = new ArrayList<>();
                        // With -1, the playNext call below moves to index 0, the first fetched
                        // song.
                        mCurrentIndex = -1;
                    }
                    // New songs are appended after the ones already played, and playNext advances
                    // into them.
                    mSongList.addAll(body.getSong());
                    playNext();
                    GTLog.d(TAG, "DoubanMediaPlayer->success() called");
                } else {
                    // An empty or missing page posts that no next song exists and leaves playback
                    // as it is.
                    EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(),false, false));
                    GTLog.d(TAG, "DoubanMediaPlayer->success() playList empty");
                }
            }


            @Override
            public void onFailure(Call<DoubanPlayList> call, Throwable t) {
                GTLog.e(TAG, "DoubanMediaPlayer->failure() called" + t.getMessage());
                playMediaFailUpdate();
            }
        });
    }

    @Override
    public void updateUiWithPlayInfo() {
        super.updateUiWithPlayInfo();
        // Also reports whether next is available, by the same rule as isHasNext.
        EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(),false,  mSongList != null && mSongList.size() > 0));
    }

    @Override
    public String getCurrSongTitle() {
        // The current index must be in range; a null song list gives an empty title.
        if (mSongList != null && mSongList.get(mCurrentIndex) != null) {
            return mSongList.get(mCurrentIndex).getTitle();
        }
        return "";
    }

    @Override
    protected void clearData() {
        super.clearData();
        // Setting the list to null is the marker accessDoubanList uses to start a fresh list.
        mSongid = null;
        mSongList = null;
        mSourceSongList = null;
    }

}
