/*
 * Plays a paged list of story items for one channel and fetches more pages from the remote API as
 * playback moves past the loaded items. initMediaplayer either takes a list it is given, resuming
 * a saved item id and position from ChannelInfoBt, or starts from page 1 through
 * loadNextPageListAndPlay. Each fetched page is filtered, merged by item id into mSongList, and
 * then playNext or playPref runs again according to isLoadNext, so a page load finishes the move
 * that started it. When a page brings nothing new, mMaXReached is set and navigation wraps around
 * the loaded list instead of fetching. saveChannelInfo writes the current item id and position
 * back through FavoriteChannelUtil.
 */
package com.zalrivik.v3.channel.mediaplayer;

import android.text.TextUtils;

import com.zalrivik.v3.BTPlayControlPreNextEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.channel.kaishu.KaishuRemoteContentAccess;
import com.zalrivik.v3.channel.kaishu.KaishuStoryConstant;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.kaishu.KaishuAlbumItemInfo;
import com.zalrivik.v3.model.kaishu.KaishuAlbumItemInfoFull;
import com.zalrivik.v3.model.kaishu.KasishuAlbumItemContentDetail;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class KaishuMediaPlayer extends BaseMediaPlayer {

    private static final String TAG = "[MediaPlayerManager]";

    private static KaishuMediaPlayer mInstance;

    /**
     * Holds the current item's id parsed as an int, not a list position; 0 means no id is known.
     * mCurrentIndex, inherited from BaseMediaPlayer, is the position in mSongList.
     */
    private int  mCurrentSongIndex = 0;

    /**
     * Stays null until data arrives. When a list is passed to initMediaplayer it is kept as that
     * same object, which isSameChannelSource relies on.
     */
    private List<KasishuAlbumItemContentDetail> mSongList;

    /**
     * Runs the no-argument initMediaplayer and refreshes mContext on every call, not only when the
     * singleton is first created.
     */
    public static KaishuMediaPlayer getInstance() {
        initMediaplayer();

        if (mInstance == null) {
            mInstance = new KaishuMediaPlayer();
        }

        mContext = ZalrivikApplication.getContext();

        return mInstance;

    }


    @Override
    public void initMediaplayer(Channel srcChannelId, Object srcData,  ChannelInfoBt srcChannelExt) {
        GTLog.d(TAG, "\nkaishu::KaishuMediaPlayer->initMediaplayer() enter");
        // Resets the page number, saved id, end flag and list first, so pages from the previous
        // channel are not merged into the new one.
        clearData();
        initMediaplayer();

        mCurrentChannel = srcChannelId;
        mCurrentChannelExt = srcChannelExt;
        if (srcData != null &&  srcData instanceof List) {
            mSongList = (List <KasishuAlbumItemContentDetail>)srcData;
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->initMediaplayer() maxlist size: " + mSongList.size());
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->initMediaplayer() mSongList: " + mSongList);
            // get song index
            mCurrentSongIndex = (srcChannelExt.mSongId == 0)? 0 : srcChannelExt.mSongId;
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->initMediaplayer() mCurrentSongIndex: " + mCurrentSongIndex);
            // get track position
            mCurrSongTrack = srcChannelExt.mSongTrack * 1000;
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->initMediaplayer() mCurrSongTrack: " +mCurrSongTrack);

            if (mCurrentSongIndex != 0) {
                findHistoryStoryAndPlay();
            } else {
                prepareMediaplayer(mSongList.get(mCurrentIndex).getItem_audio_url());
            }
            // Posts the prev/next availability; both are true whenever the list has items.
            EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(),
                            getPrevStatus(),
                            getNextStatus()));
        } else {
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->initMediaplayer()no channle data");
            // No list was supplied, so page 1 is fetched. Playback starts only after it arrives,
            // through the isLoadNext retry in the callback.
            mInitPageNumber = 1;//refresh pagenumber
            loadNextPageListAndPlay();
        }
    }

    @Override
    public boolean isSameChannelSource(String srcContentId, Object srcData,  ChannelInfoBt srcChannelExt) {
        boolean isSameData = super.isSameChannelSource(srcContentId, srcData,  srcChannelExt);
        // Both the inherited check and an identity check must pass; an equal but separate list
        // counts as a different source.
        isSameData = isSameData && (srcData == mSongList);
        return isSameData;
    }

    @Override
    public void playNext() {
        // Records the direction so the asynchronous page callback repeats this same move once new
        // items are merged.
        isLoadNext = true;
        if (mCurrentIndex + 1 < mSongList.size()) {
            mCurrentIndex ++;
            updateStoryId();
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->playNext() called index: " + mCurrentIndex);
            resetMediaplayer();
            prepareMediaplayer(mSongList.get(mCurrentIndex).getItem_audio_url());
        } else {
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->playNext() no data for:" + mMaXReached);
            if (mMaXReached) {
                GTLog.d(TAG, "kaishu::KaishuMediaPlayer->playNext() reach max and start from 0");
                mCurrentIndex = 0;
                updateStoryId();
                resetMediaplayer();
                prepareMediaplayer(mSongList.get(mCurrentIndex).getItem_audio_url());
            } else {
                GTLog.d(TAG, "kaishu::KaishuMediaPlayer->playNext() get nexpage list");
                mInitPageNumber ++;
                loadNextPageListAndPlay();

            }
        }
    }

    @Override
    public void playPref() {
        // Clears the flag so a page callback triggered from here calls playPref again rather than
        // playNext.
        isLoadNext = false;
        if (mCurrentIndex - 1 >= 0) {
            mCurrentIndex --;
            updateStoryId();
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->playPref() called index: " + mCurrentIndex);
            resetMediaplayer();
            prepareMediaplayer(mSongList.get(mCurrentIndex).getItem_audio_url());
        } else {
            // to jump to end of list
            GTLog.d(TAG, "KaishuMediaPlayer->playPref(): no previous song and loop from last one");
            // At index 0 before the end is known, this fetches the next page. The callback calls
            // playPref again with the index still 0, so pages keep loading until one adds nothing,
            // mMaXReached becomes true, and playback jumps to the last item.
            if (mMaXReached) {
                mCurrentIndex = mSongList.size() -1;
                resetMediaplayer();
                prepareMediaplayer(mSongList.get(mCurrentIndex).getItem_audio_url());
            } else {
                mInitPageNumber ++;
                loadNextPageListAndPlay();
            }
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
     * Stores the item id only when it is positive, so a 0 from a non-numeric id keeps the
     * previously saved id. The position is converted from milliseconds to seconds; for example,
     * 75400 becomes 75.
     */
    public void saveChannelInfo() {
        if (mCurrentChannelExt != null) {
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->saveChannelInfo() mCurrentChannelExt1: " + mCurrentChannelExt);
            if (mCurrentSongIndex > 0) {
                mCurrentChannelExt.mSongId = mCurrentSongIndex;
            }

            if (mMediaPlayer != null) {
                mCurrentChannelExt.mSongTrack = mMediaPlayer.getCurrentPosition() / 1000;
            }
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->saveChannelInfo() mCurrentChannelExt2: " + mCurrentChannelExt);
            FavoriteChannelUtil.updateChannelToLocal(MediaPlayerManager.getInstance().getDeviceId(), mCurrentChannelExt);
        }
    }

    /**
     * Requests page mInitPageNumber of the current channel's items, identified by
     * channel_identity.
     */
    private void loadNextPageListAndPlay() {
        Map<String, String> querys = new HashMap<>();
        querys.put("page_size", KaishuStoryConstant.KAISHU_DEFAULT_PAGE_SIZE);
        querys.put("page_no", String.valueOf(mInitPageNumber));
        querys.put("content_id", mCurrentChannel.channel_identity);
        GTLog.d(TAG, "kaishu::loadNextPageListAndPlay() querys: " + querys);
        KaishuRemoteContentAccess.loadItemFullInfo(querys, new KaishuRemoteContentAccess.KaishuCallback<KaishuAlbumItemInfoFull>(){
            @Override
            public void onSuccess(KaishuAlbumItemInfoFull responsedata) {
                KaishuAlbumItemInfo content = responsedata.getResult().getContent();
                if (content != null && content.getContent_items() != null &&
                        content.getContent_items().size() > 0) {
                    //combine
                    combineResultToList(KaishuRemoteContentAccess.filteroutEmptyData(content.getContent_items()));
                } else {
                    //exceed max
                    GTLog.e(TAG, "kaishu::KaishuMediaPlayer->don't get data");
                    // An empty page means the pages are exhausted. If nothing was ever loaded, a
                    // failure is reported and nothing is retried; otherwise the directional retry
                    // below runs and wraps around.
                    updateNoNextStatus();
                    if (mSongList == null || mSongList.size() == 0) {
                        playMediaFailUpdate();
                        return;
                    }
                }
                // Repeats the move that caused the fetch, now that the list may be longer.
                if (isLoadNext) {
                    playNext();
                } else {
                    playPref();
                }

            }

            @Override
            public void onFailure(String failMess) {
                GTLog.e(TAG, "kaishu::KaishuMediaPlayer->loadNextPageListAndPlay failure: " + failMess);
                // A failed request reports a playback failure without retrying or changing the
                // index.
                playMediaFailUpdate();
            }
        });
    }
    /**
     * Same request as loadNextPageListAndPlay, but after merging it searches again for the saved
     * id. An empty page or a failed request falls back to the first item.
     */
    private void loadForSavedStoryId() {
        Map<String, String> querys = new HashMap<>();
        querys.put("page_size", KaishuStoryConstant.KAISHU_DEFAULT_PAGE_SIZE);
        querys.put("page_no", String.valueOf(mInitPageNumber));
        querys.put("content_id", mCurrentChannel.channel_identity);

        KaishuRemoteContentAccess.loadItemFullInfo(querys, new KaishuRemoteContentAccess.KaishuCallback<KaishuAlbumItemInfoFull>(){
            @Override
            public void onSuccess(KaishuAlbumItemInfoFull responsedata) {
                KaishuAlbumItemInfo content = responsedata.getResult().getContent();
                if (content != null && content.getContent_items() != null && content.getContent_items().size() > 0) {
                    //combine
                    GTLog.d(TAG, "kaishu::KaishuMediaPlayer->loadForSavedStoryId() current size: " + content.getContent_items().size());
                    combineResultToList(KaishuRemoteContentAccess.filteroutEmptyData(content.getContent_items()));
                    GTLog.d(TAG, "kaishu::KaishuMediaPlayer->loadForSavedStoryId() mList size: " + mSongList.size());
                    findHistoryStoryAndPlay();
                } else {
                    GTLog.d(TAG, "kaishu::KaishuMediaPlayer->loadForSavedStoryId() no more data");
                    playFromFistItem();
                }
            }

            @Override
            public void onFailure(String failMess) {
                GTLog.e(TAG, "kaishu::KaishuMediaPlayer->loadForSavedStoryId onFailure(): " + failMess);
                playFromFistItem();
            }
        });
    }

    @Override
    public void updateUiWithPlayInfo() {
        super.updateUiWithPlayInfo();
        EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(),
                getPrevStatus(),
                getNextStatus()));
    }

    @Override
    public String getCurrSongTitle() {
        // Returns an empty string when there is no list or the current entry is null.
        return (mSongList != null && mSongList.get(mCurrentIndex) != null) ? mSongList.get(mCurrentIndex).getItem_name() : "";
    }

    /**
     * Both status methods return true whenever any item is loaded, because navigation either loads
     * more items or wraps around.
     */
    private boolean getPrevStatus() {
        return (mSongList != null && mSongList.size() > 0) ? true : false;
    }

    private boolean getNextStatus() {
        return (mSongList != null && mSongList.size() > 0) ? true : false;
    }

    /**
     * Searches linearly for the item whose id string equals mCurrentSongIndex written in decimal;
     * for example, 1024 matches "1024" but not "01024". On a miss, the next page is loaded through
     * loadForSavedStoryId, which calls this method again. This repeats until the item is found or
     * mMaXReached sends playback to the first item.
     */
    private void findHistoryStoryAndPlay() {
        int findIndex = 0;
        boolean bFind = false;
        while (findIndex < mSongList.size()) {
            if (!TextUtils.isEmpty(mSongList.get(findIndex).getItem_id())) {
                String itemId = mSongList.get(findIndex).getItem_id();
                if (itemId.equals(String.valueOf(mCurrentSongIndex))) {
                    bFind = true;
                    break;
                }
            }
            findIndex ++;
        }
        if (bFind) {
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->findHistoryStoryAndPlay(): " + findIndex);
            mCurrentIndex = findIndex;
            prepareMediaplayer(mSongList.get(mCurrentIndex).getItem_audio_url());
        } else {
            if (!mMaXReached) {
                mInitPageNumber = mInitPageNumber + 1;
                GTLog.d(TAG, "kaishu::KaishuMediaPlayer->->findHistoryStoryAndPlay() keep load and search: " + mInitPageNumber);
                loadForSavedStoryId();
            } else {
                playFromFistItem();
            }

        }
    }

    /**
     * Also clears mCurrSongTrack, the saved offset set in initMediaplayer, since the saved item
     * was not found.
     */
    private void playFromFistItem() {
        mCurrentIndex = 0;
        mCurrSongTrack = 0;
        prepareMediaplayer(mSongList.get(mCurrentIndex).getItem_audio_url());
    }

    /**
     * Once set, this stays true until clearData, and it switches navigation from fetching pages to
     * wrapping around.
     */
    private void updateNoNextStatus() {
        mMaXReached = true;
    }

    /**
     * Parses the current item's id into mCurrentSongIndex for saveChannelInfo. A non-numeric id
     * gives 0, which saveChannelInfo then skips.
     */
    private void updateStoryId() {
        try {
            String itemId = mSongList.get(mCurrentIndex).getItem_id();
            if (mCurrentSongIndex < Integer.MAX_VALUE) {
                mCurrentSongIndex = Integer.valueOf(itemId).intValue();
            } else {
                mCurrentSongIndex = 0;
            }
        } catch (NumberFormatException e) {
            GTLog.d(TAG, "kaishu::KaishuMediaPlayer->updateStoryId() error itemid: " + mSongList.get(mCurrentIndex).getItem_id());
            mCurrentSongIndex = 0;
        }
    }

    /**
     * The first page replaces the empty list by taking the srcList object itself. Later pages
     * append only items whose id is not already in mSongList; for example, ids 1–5 merged with a
     * page of 4, 5, 6 append only 6. If nothing new is found, the end flag is set.
     */
    private void combineResultToList(List<KasishuAlbumItemContentDetail> srcList) {
        if (mSongList == null || mSongList.size() == 0) {
            mSongList = srcList;
        } else {
            List<KasishuAlbumItemContentDetail> tmpDestList = mSongList;
            List<KasishuAlbumItemContentDetail> newSrcList = null;
            boolean bIsFound = false;
            for (KasishuAlbumItemContentDetail srcItem : srcList) {
                String srcSonId = srcItem.getItem_id();
                bIsFound = false;
                for (KasishuAlbumItemContentDetail destItem : tmpDestList) {
                    if (destItem.getItem_id().equals(srcSonId)) {
                        // already in list
                        bIsFound = true;
                        break;
                    }
                }
                if (!bIsFound) {
                    if (newSrcList == null) {
                        newSrcList = new ArrayList<>();
                    }
                    newSrcList.add(srcItem);
                    bIsFound = false;
                }
            }
            if (newSrcList != null && newSrcList.size() > 0) {
                GTLog.d(TAG, "kaishu::KaishuMediaPlayer->combineResultToList() size: " + newSrcList.size());
                mSongList.addAll(newSrcList);
                GTLog.d(TAG, "kaishu::KaishuMediaPlayer->combineResultToList() last size: " + mSongList.size());
            } else {
                updateNoNextStatus();
            }
        }
    }

    @Override
    protected void clearData() {
        super.clearData();
        mInitPageNumber = 1;
        mCurrentSongIndex = 0;
        mMaXReached = false;
        mSongList = null;
    }
}
