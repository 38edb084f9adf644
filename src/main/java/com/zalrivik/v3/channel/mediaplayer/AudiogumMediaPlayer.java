/*
 * Plays a paged audiogum song list on top of BaseMediaPlayer, through one shared instance created
 * on first request. initMediaplayer resets state, then either copies a caller-supplied GumSong
 * list or falls back to page loading, and either resumes a saved song id or plays the current
 * index. playNext and playPref walk mSongList, and fetch further pages through
 * AudioGumMusicRequest when the loaded songs run out. Fetched songs are stamped with an expiry
 * time and temp id, and merged by song index; a merge that adds nothing sets mMaXReached. Before
 * each play, expired stream urls trigger a refetch of every song up to the current position.
 */
package com.zalrivik.v3.channel.mediaplayer;

import com.zalrivik.v3.BTPlayControlEvent;
import com.zalrivik.v3.BTPlayControlPreNextEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableDetail;
import com.zalrivik.v3.model.GumPlayableParam;
import com.zalrivik.v3.model.GumService;
import com.zalrivik.v3.model.GumSong;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.loghutils.PlayLogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * for audiogum playback
 */
public class AudiogumMediaPlayer extends BaseMediaPlayer {
    private static final String TAG = "[MediaPlayerManager]";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AudiogumMediaPlayer mInstance;

    /**
     * current list songs
     */
    private List<GumSong> mSongList;
    /**
     * list object passed in by the caller, before it was copied
     */
    private Object mSourceList;
    /**
     * index (song id) of the current song, saved to resume playback later
     */
    private int mCurrentSongIndex = 0;

    /**
     * how many items are loaded per page for audiogum source
     */
    private int mItemPage = 5;

    /**
     * GumPlayable of the current play channel, used for the play log
     */
    private GumPlayable mGumPlayable;

    /**
     * Private so that instances only come from getInstance.
     */
    private AudiogumMediaPlayer() {
    }

    /**
     * @return AudiogumMediaPlayer
     */
    public static AudiogumMediaPlayer getInstance() {
        // The base no-argument initMediaplayer runs on every call, not only the first; mContext is
        // set only when the instance is created.
        initMediaplayer();
        if (mInstance == null) {
            mInstance = new AudiogumMediaPlayer();
            mContext = ZalrivikApplication.getContext();
        }
        return mInstance;
    }

    @Override
    public void initMediaplayer(Channel currentChannel, Object sourceList, ChannelInfoBt channelExt) {
        // Clearing first resets page number, saved song id, end-of-list flag and both lists, so
        // nothing from the previous channel carries into this one.
        clearData();
        initMediaplayer();
        // Looked up by channel id in the device's stored channel data, and returned later by
        // getCurrPlayableForPlayLog.
        mGumPlayable = FavoriteChannelUtil.getChannelExt(MediaPlayerManager.getInstance().getDeviceId()).getGumPlayable(currentChannel.channel_id);
        //if playing record last source stop
        if (isStarting) {
            // stop last song
            PlayLogUtil.saveLog("stop");
        }
        PlayLogUtil.saveLog("start");
        isStarting = true;
        mCurrentChannel = currentChannel;
        mCurrentChannelExt = channelExt;
        // mItemPage is both the request size and the multiplier for the page offset: with 5 per
        // page, page 3 asks for offset 10, count 5; napster channels ask for one item per page.
        if (mCurrentChannel.channel_type.equals("napster")) {
            mItemPage = 1;
        } else {
            mItemPage = 5;
        }
        // Only a non-empty list whose first element is a GumSong is taken as playable data;
        // anything else falls through to page loading.
        if (sourceList instanceof List) {
            List tmpList = (List) sourceList;
            if (!tmpList.isEmpty() && tmpList.get(0) instanceof GumSong) {
                // The shallow clone lets later merges append songs without touching the caller's
                // list; the original reference is kept for isSameChannelSource.
                mSongList = (List<GumSong>) ((ArrayList<GumSong>) sourceList).clone();
                mSourceList = sourceList;
                // Read before the resume decision, and used only when no saved song id exists.
                String streamurl = mSongList.get(mCurrentIndex).getStreamurl();
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->initMediaplayer() maxlist size: " + mSongList.size());
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->initMediaplayer() mSongList: " + mSongList);
                mCurrentSongIndex = channelExt.mSongId;
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->initMediaplayer() mCurrentSongIndex: " + mCurrentSongIndex);
                // Saved track is in seconds, so 90 becomes 90000 ms.
                mCurrSongTrack = channelExt.mSongTrack * 1000;//progress calculations are in milliseconds
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->initMediaplayer() mCurrSongTrack: " + mCurrSongTrack);
                // A nonzero saved id is matched against each song's getIndex, loading more pages
                // if needed; zero plays the current index directly.
                if (mCurrentSongIndex != 0) {//resume from playback history
                    findHistoryStoryAndPlay();
                } else {
                    prepareMediaplayer(mCurrentIndex, streamurl);
                }
                // Posts prev/next availability so controls match the new list.
                EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), getPrevStatus(), getNextStatus()));
                return;
            }
        }
        GTLog.d(TAG, "gum::AudiogumMediaPlayer->initMediaplayer()no channle data");
        // Page loading starts again at page 1 for a channel without usable list data.
        mInitPageNumber = 1;
        loadNextPageListAndPlay();
    }

    @Override
    public boolean isSameChannelSource(String newSourceId, Object newSourceList, ChannelInfoBt newChannelExt) {
        // Besides the base check, the new list must be the very object passed in before.
        return super.isSameChannelSource(newSourceId, newSourceList, newChannelExt) && newSourceList == mSourceList;
    }

    @Override
    public void playNext() {
        // Marks direction so that a page fetched asynchronously resumes with playNext rather than
        // playPref.
        isLoadNext = true;
        if ((mCurrentIndex + 1) < mSongList.size()) {
            mCurrentIndex++;
            // Stores the song's own index as the resume id that saveChannelInfo persists.
            updateStoryId();
            GTLog.d(TAG, "gum::AudiogumMediaPlayer->playNext() called index: " + mCurrentIndex);
            resetMediaplayer();
            prepareMediaplayer(mCurrentIndex, mSongList.get(mCurrentIndex).getStreamurl());
        } else {
            // Past the last loaded song: once mMaXReached is set the list wraps to the first song;
            // otherwise the next page is fetched and its callback calls playNext again, which then
            // finds the new items.
            GTLog.d(TAG, "gum::AudiogumMediaPlayer->playNext() no data for:" + mMaXReached);
            if (mMaXReached) {//If last item, restart
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->playNext() reach max and start from 0");
                mCurrentIndex = 0;
                updateStoryId();
                resetMediaplayer();
                prepareMediaplayer(mCurrentIndex, mSongList.get(mCurrentIndex).getStreamurl());
            } else {
                //get next page list
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->playNext() get nexpage list");
                // With 5 songs per page, reaching the end of page 1 requests offset 5.
                mInitPageNumber++;
                loadNextPageListAndPlay();
            }
        }
    }

    @Override
    public void playPref() {
        // Going back never loads pages; from the first song it wraps to the last loaded song.
        if (mCurrentIndex - 1 >= 0) {
            mCurrentIndex--;
            updateStoryId();
            GTLog.d(TAG, "gum::AudiogumMediaPlayer->playPref() called index: " + mCurrentIndex);
            resetMediaplayer();
            prepareMediaplayer(mCurrentIndex, mSongList.get(mCurrentIndex).getStreamurl());
        } else {
            //wrap around to the end of the current list
            GTLog.d(TAG, "AudiogumMediaPlayer->playPref(): no previous song, repeat self");
            mCurrentIndex = mSongList.size() - 1;
            updateStoryId();
            resetMediaplayer();
            prepareMediaplayer(mCurrentIndex, mSongList.get(mCurrentIndex).getStreamurl());
        }
    }

    @Override
    public boolean isHasNext() {
        return getNextStatus();
    }

    @Override
    public boolean isHasPrev() {
        return getPrevStatus();
    }

    /**
     * Persists resume data, except for the channel types listed below. xmly channels also store
     * the play offset. A current song id of 0 leaves the stored mSongId as it was.
     */
    public void saveChannelInfo() {
        if (mCurrentChannelExt != null) {
            GTLog.d(TAG, "gum::AudiogumMediaPlayer->saveChannelInfo() mCurrentChannelExt1: " + mCurrentChannelExt);
            if (!mCurrentChannelExt.channel_type.equals("vtuner") &&
                    !mCurrentChannelExt.channel_type.equals("vairable") &&
                    !mCurrentChannelExt.channel_type.equals("tidal") &&
                    !mCurrentChannelExt.channel_type.equals("audiogum_tidal") &&
                    !mCurrentChannelExt.channel_type.equals("deezer") &&
                    !mCurrentChannelExt.channel_type.equals("audiogum_deezer") &&
                    !mCurrentChannelExt.channel_type.equals("napster") &&
                    !mCurrentChannelExt.channel_type.equals("audiogum_napster")) {
                if (mCurrentChannelExt.channel_type.equals("xmly")) {
                    mCurrentChannelExt.mSongTrack = getPlayOffset();
                }
                if (mCurrentSongIndex > 0) {//If it is 0, record what was last saved
                    mCurrentChannelExt.mSongId = mCurrentSongIndex;
                }
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->saveChannelInfo() mCurrentChannelExt2: " + mCurrentChannelExt);
                FavoriteChannelUtil.updateChannelToLocal(MediaPlayerManager.getInstance().getDeviceId(), mCurrentChannelExt);
            }
        }
    }

    /**
     * load next page and play next or Pre by isLoadNext property
     */
    private void loadNextPageListAndPlay() {
        // Needs a non-empty list to take the temp id from, and isFetchingNext keeps a second
        // request from starting while one is pending; every callback clears the flag.
        if (mSongList == null || mSongList.size() <= 0 || isFetchingNext) {
            return;
        }
        isFetchingNext = true;
        String tempId = mSongList.get(mCurrentIndex).getTempId();
        // Offset is (page - 1) * items per page, for example page 2 with 5 per page gives offset
        // 5.
        AudioGumMusicRequest.getPlayable(tempId, (mInitPageNumber - 1) * mItemPage, mItemPage, new GumCallback<GumPlayableDetail>() {
            @Override
            public void onSuccess(GumPlayableDetail response) {
                isFetchingNext = false;
                List<GumSong> result = response.getItems();
                if (result != null && result.size() > 0) {
                    boolean needConsiderExpired = Common.needConsiderExpired(mCurrentChannel.channel_type);
                    // For channel types whose streams expire, one expiry time is derived by
                    // GTLog.getLimitedTime from the selected service's limit and the response
                    // update stamp, and applied to all songs in the page.
                    long timelimited = needConsiderExpired ? GTLog.getLimitedTime(response.getServices().get(response.getParameters().getService()).getTimelimited(), response.getUpdated()) : 0;
                    // The response id becomes every song's temp id, so later page and reload
                    // requests use it.
                    String tempId = response.getId();
                    for (GumSong temp : result) {
                        if (needConsiderExpired) {
                            temp.setLimitedTime(timelimited);
                        }
                        temp.setTempId(tempId);
                    }
                    combineResultToList(result);
                    // Re-enters the same navigation method, which now sees the merged songs.
                    if (isLoadNext) {
                        playNext();
                    } else {
                        playPref();
                    }
                } else {
                    // An empty page means no more songs: the end-of-list flag is set.
                    updateNoNextStatus();
                }
            }

            @Override
            public void onFailure(int code, ResponseBody errorBody) {
                isFetchingNext = false;
                // Failure and timeout both clear the fetch flag and report a failed play.
                playMediaFailUpdate();
            }

            @Override
            public void onTimeout(String logCatMsg) {
                isFetchingNext = false;
                playMediaFailUpdate();
            }
        });
    }

    /**
     * recovery play point
     */
    private void loadForSavedStoryId() {
        String tempId = mSongList.get(mCurrentIndex).getTempId();
        AudioGumMusicRequest.getPlayable(tempId, (mInitPageNumber - 1) * mItemPage, mItemPage, new GumCallback<GumPlayableDetail>() {
            @Override
            public void onSuccess(GumPlayableDetail response) {
                List<GumSong> result = response.getItems();
                if (result != null && result.size() > 0) {
                    boolean needConsiderExpired = Common.needConsiderExpired(mCurrentChannel.channel_type);
                    long timelimited = 0;
                    // The service lookup runs only when both services map and parameters are
                    // present; otherwise timelimited stays 0.
                    if (needConsiderExpired) {
                        Map<String, GumService> map = response.getServices();
                        GumPlayableParam param = response.getParameters();
                        if (map != null && param != null) {
                            GumService serviceObj = map.get(param.getService());
                            timelimited = GTLog.getLimitedTime(serviceObj.getTimelimited(), response.getUpdated());
                        }
                    }
                    String tempId = response.getId();
                    for (GumSong temp : result) {
                        if (needConsiderExpired) {
                            temp.setLimitedTime(timelimited);
                        }
                        temp.setTempId(tempId);
                    }
                    combineResultToList(result);
                    findHistoryStoryAndPlay();
                } else {
                    playFromFistItem();
                }
            }

            @Override
            public void onFailure(int code, ResponseBody errorBody) {
                playFromFistItem();
            }

            @Override
            public void onTimeout(String logCatMsg) {
                playFromFistItem();
            }
        });
    }

    @Override
    public void updateUiWithPlayInfo() {
        super.updateUiWithPlayInfo();
        // Refreshes prev/next availability on each UI update as well.
        EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), getPrevStatus(), getNextStatus()));
    }

    @Override
    public String getCurrSongTitle() {
        if (mSongList != null && mSongList.get(mCurrentIndex) != null) {
            return mSongList.get(mCurrentIndex).getName();
        }
        return "";
    }

    @Override
    public GumSong getCurrSongForPlayLog() {
        return mSongList != null ? mSongList.get(mCurrentIndex) : null;
    }

    /**
     * vtuner channels never offer prev/next; otherwise any loaded song enables both, since
     * playNext and playPref wrap or load more.
     */
    private boolean getPrevStatus() {
        if (mCurrentChannel.isVtuner()) {
            return false;
        }
        return mSongList != null && mSongList.size() > 0;
    }

    private boolean getNextStatus() {
        if (mCurrentChannel.isVtuner()) {
            return false;
        }
        return mSongList != null && mSongList.size() > 0;
    }

    /**
     * searching for song id to play
     */
    private void findHistoryStoryAndPlay() {
        // Matches on the song's own index, not its position in the list.
        for (int i = 0; i < mSongList.size(); i++) {
            if (mSongList.get(i).getIndex() == mCurrentSongIndex) {
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->findHistoryStoryAndPlay(): " + i);
                mCurrentIndex = i;
                prepareMediaplayer(mCurrentIndex, mSongList.get(mCurrentIndex).getStreamurl());
                return;
            }
        }
        // Loads the next page and searches again through loadForSavedStoryId's callback, repeating
        // until the song is found, a page is empty or mMaXReached is set.
        if (!mMaXReached) {
            mInitPageNumber++;
            GTLog.d(TAG, "gum::AudiogumMediaPlayer->->findHistoryStoryAndPlay() keep load and search: " + mInitPageNumber);
            loadForSavedStoryId();
        } else {//all pages loaded without finding the saved song, play from the start
            playFromFistItem();
        }
    }

    /**
     * play from first item
     */
    private void playFromFistItem() {
        mCurrentIndex = 0;
        // Zero track also drops the saved position, so the first song starts from its beginning.
        mCurrSongTrack = 0;
        prepareMediaplayer(mCurrentIndex, mSongList.get(mCurrentIndex).getStreamurl());
    }

    /**
     * no data to load update status
     */
    private void updateNoNextStatus() {
        // Sets the end-of-list flag; the "stop" log entry and stopped-state event are only posted
        // when nothing is playing.
        mMaXReached = true;
        if (!isPlaying()) {
            PlayLogUtil.saveLog("stop");
            EventBus.getDefault().post(new BTPlayControlEvent(MediaPlayerManager.getInstance().getDeviceId(), false));
        }
    }

    /**
     * update mCurrentSongIndex
     */
    private void updateStoryId() {
        int index = mSongList.get(mCurrentIndex).getIndex();
        // The new song's index is stored unless the previously stored id is Integer.MAX_VALUE, in
        // which case it becomes 0.
        if (mCurrentSongIndex < Integer.MAX_VALUE) {
            mCurrentSongIndex = index;
        } else {
            mCurrentSongIndex = 0;
        }
    }

    /**
     * merge newly loaded songs into the list, skipping songs already present
     *
     * @param response songs to merge
     */
    private void combineResultToList(List<GumSong> response) {
        // An empty or missing list is replaced by the response list object itself.
        if (mSongList == null || mSongList.size() == 0) {
            //last list size is 0, use list directly
            mSongList = response;
        } else {
            List<GumSong> tmpList = null;
            List<GumSong> oldList = mSongList;
            // Songs are kept only if no already-loaded song has the same index; with loaded
            // indexes 1-5 and a response of 5-9, only 6-9 are appended.
            for (GumSong newGumSong : response) {
                boolean has = false;
                int index = newGumSong.getIndex();
                for (GumSong oldGumSong : oldList) {
                    if (oldGumSong.getIndex() == index) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    if (tmpList == null) {
                        tmpList = new ArrayList<>();
                    }
                    tmpList.add(newGumSong);
                }
            }
            if (tmpList != null && tmpList.size() > 0) {
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->combineResultToList() size: " + tmpList.size());
                mSongList.addAll(tmpList);
                GTLog.d(TAG, "gum::AudiogumMediaPlayer->combineResultToList() last size: " + mSongList.size());
            } else {
                // A page that adds no new song is treated as the end of the list.
                updateNoNextStatus();
            }
        }
    }

    @Override
    protected void clearData() {
        super.clearData();

        // Page numbering restarts at 1, and the saved id, end-of-list flag and both lists are
        // dropped.
        mInitPageNumber = 1;
        mCurrentSongIndex = 0;
        mMaXReached = false;
        mSongList = null;
        mSourceList = null;
    }

    protected void prepareMediaplayer(int songIndex, String playUrl) {
        // For expiring channel types a song plays only while its limited time is later than now in
        // milliseconds; otherwise the list is refetched first.
        if (Common.needConsiderExpired(mCurrentChannelExt.channel_type)) {
            if (mSongList.get(songIndex).getLimitedTime() > new Date().getTime()) {
                super.prepareMediaplayer(playUrl);
            } else {
                reloadPageListAndPlay(mCurrentIndex);
            }
        } else {
            super.prepareMediaplayer(playUrl);
        }
    }

    private void reloadPageListAndPlay(int currentIndex) {
        String tempId = mSongList.get(mCurrentIndex).getTempId();
        // Refetches from offset 0 with currentIndex + 1 songs, for example index 7 asks for 8
        // songs, so every song up to the current one gets a fresh expiry.
        AudioGumMusicRequest.getPlayable(tempId, 0, (currentIndex + 1), new GumCallback<GumPlayableDetail>() {
            @Override
            public void onSuccess(GumPlayableDetail response) {
                List<GumSong> result = response.getItems();
                if (result != null && result.size() > 0) {
                    // Emptying the list first makes combineResultToList adopt the response list
                    // directly.
                    mSongList.clear();
                    // Integer division gives the page for later paging: index 7 with 5 per page
                    // gives (7 + 1) / 5 = 1.
                    mInitPageNumber = (currentIndex + 1) / mItemPage;
                    mMaXReached = false;
                    boolean needConsiderExpired = Common.needConsiderExpired(mCurrentChannel.channel_type);
                    long timelimited = 0;
                    if (needConsiderExpired) {
                        Map<String, GumService> map = response.getServices();
                        GumPlayableParam param = response.getParameters();
                        if (param != null && map != null) {
                            GumService serviceObj = map.get(param.getService());
                            if (serviceObj != null) {
                                timelimited = GTLog.getLimitedTime(serviceObj.getTimelimited(), response.getUpdated());
                            }
                        }
                    }
                    String tempId = response.getId();
                    for (GumSong temp : result) {
                        if (needConsiderExpired) {
                            temp.setLimitedTime(timelimited);
                        }
                        temp.setTempId(tempId);
                    }
                    combineResultToList(result);
                    // Set one below the target so playNext steps onto currentIndex and runs the
                    // expiry check again with the fresh times.
                    mCurrentIndex = currentIndex - 1;
                    playNext();
                } else {
                    updateNoNextStatus();
                }
            }

            @Override
            public void onFailure(int code, ResponseBody errorBody) {
                playMediaFailUpdate();
            }

            @Override
            public void onTimeout(String logCatMsg) {
                playMediaFailUpdate();
            }
        });
    }

    @Override
    public GumPlayable getCurrPlayableForPlayLog() {
        // Returns the playable looked up in initMediaplayer.
        return mGumPlayable;
    }
}
