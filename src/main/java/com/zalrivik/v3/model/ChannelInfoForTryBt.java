/*
 * Serializable record of a channel's type, identity and display name with a song id, track number
 * and an untyped play list object. Both constructors set the type, identity, name and song id;
 * only the first sets the play list and track.
 */
package com.zalrivik.v3.model;

import java.io.Serializable;

public class ChannelInfoForTryBt implements Serializable {
    public String channel_identity;
    public String channel_type;
    public String mName;
    public Object mPlayList;
    public int mSongId;
    public int mSongTrack;

    /**
     * The play list is stored by reference as an untyped Object, so callers must know its real
     * type when reading it back.
     */
    public ChannelInfoForTryBt(String channelType, String channelIdentity, String name, int songId, int songTrack, Object playList) {
        this.channel_type = channelType;
        this.channel_identity = channelIdentity;
        this.mSongId = songId;
        this.mName = name;
        this.mPlayList = playList;
        this.mSongTrack = songTrack;
    }

    /**
     * mSongId is set to 0, while mPlayList and mSongTrack keep their defaults.
     */
    public ChannelInfoForTryBt(String channelType, String channelIdentity, String name) {
        this.channel_type = channelType;
        this.channel_identity = channelIdentity;
        this.mSongId = 0;
        this.mName = name;
    }

    @Override
    public String toString() {
        // mPlayList is left out, so the text shows no play list content.
        return "ChannelInfoForTryBt{channel_type='" + this.channel_type + "', channel_identity='" + this.channel_identity + "', mName='" + this.mName + "', mSongId=" + this.mSongId + ", mSongTrack=" + this.mSongTrack + '}';
    }
}
