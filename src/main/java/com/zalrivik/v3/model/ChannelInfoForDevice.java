/*
 * Tracks per-channel playback data in maps keyed by channel id: the play list object, its load
 * state, a GumPlayable, and a map of ChannelInfoBt entries, plus one ChannelInfoForTryBt record.
 * Storing a play list also sets the load state, so reading a state after storing a list gives
 * success or no-load. Each load-state change is logged under a fixed tag.
 */
package com.zalrivik.v3.model;

import com.zalrivik.v3.util.GTLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChannelInfoForDevice implements Serializable {
    public static final int CHANNEL_LOADING = 1;
    public static final int CHANNEL_LOAD_FAILED = 2;
    public static final int CHANNEL_LOAD_SUCCESS = 3;
    public static final int CHANNEL_NO_LOAD = 0;
    private ChannelInfoForTryBt mChannelInfoForTryBt;
    /**
     * The maps are plain HashMaps with no locking, so callers must coordinate access from several
     * threads.
     */
    private Map<Integer, Object> mChannelPlayMapInfo = new HashMap();
    private Map<Integer, ChannelInfoBt> mChannelBtMap = new HashMap();
    private Map<Integer, Integer> mChannelLoadState = new HashMap();
    private Map<Integer, GumPlayable> mPlayable = new HashMap();

    public void updateChannelPlayListInfo(Integer channelId, Object playList) {
        this.mChannelPlayMapInfo.put(channelId, playList);
        // A null play list records CHANNEL_NO_LOAD; any non-null value records
        // CHANNEL_LOAD_SUCCESS.
        updatePlayListLoadState(channelId, playList == null ? CHANNEL_NO_LOAD : CHANNEL_LOAD_SUCCESS);
    }

    /**
     * Any int is stored. A value outside 0 to 3 is kept but logged with an empty state name.
     */
    public void updatePlayListLoadState(Integer channelId, int state) {
        this.mChannelLoadState.put(channelId, Integer.valueOf(state));
        String stateName = "";
        if (state != CHANNEL_NO_LOAD) {
            if (state == CHANNEL_LOADING) {
                stateName = "CHANNEL_LOADING";
            } else if (state == CHANNEL_LOAD_FAILED) {
                stateName = "CHANNEL_LOAD_FAILED";
            } else if (state == CHANNEL_LOAD_SUCCESS) {
                stateName = "CHANNEL_LOAD_SUCCESS";
            }
        } else {
            stateName = "CHANNEL_NO_LOAD";
        }
        GTLog.d("[MediaPlayerManager]", "updatePlayListLoadState channelId:" + channelId + " state:" + stateName);
    }

    public Integer getChannelListLoadState(Integer channelId) {
        Integer state = this.mChannelLoadState.get(channelId);
        // An id never set reports CHANNEL_NO_LOAD (0) rather than null.
        return state == null ? CHANNEL_NO_LOAD : state;
    }

    public Object getChannelPlayList(Integer channelId) {
        return this.mChannelPlayMapInfo.get(channelId);
    }

    /**
     * Returns the live map, so changes made by the caller bypass the load-state bookkeeping.
     */
    public Map<Integer, Object> getChannelPlayListInfo() {
        return this.mChannelPlayMapInfo;
    }

    /**
     * Recreates an empty map when setBtChannelMapInfo was given null, so this getter does not
     * return null.
     */
    public Map<Integer, ChannelInfoBt> getBtChannelMapInfo() {
        if (this.mChannelBtMap == null) {
            this.mChannelBtMap = new HashMap();
        }
        return this.mChannelBtMap;
    }

    public ChannelInfoForTryBt getTryChannelData() {
        return this.mChannelInfoForTryBt;
    }

    public void updateGumPlayable(Integer channelId, GumPlayable gumPlayable) {
        this.mPlayable.put(channelId, gumPlayable);
    }

    public GumPlayable getGumPlayable(Integer channelId) {
        return this.mPlayable.get(channelId);
    }

    public void setBtChannelMapInfo(Map<Integer, ChannelInfoBt> channelBtMap) {
        this.mChannelBtMap = channelBtMap;
    }

    public void setTryChannelData(ChannelInfoForTryBt channelInfoForTryBt) {
        this.mChannelInfoForTryBt = channelInfoForTryBt;
    }
}
