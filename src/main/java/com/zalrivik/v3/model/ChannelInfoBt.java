/*
 * Serializable record of a channel's type and identity with a song id, track number and a one-byte
 * keep flag, built from arguments or from a JSONObject.
 */
package com.zalrivik.v3.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfoBt implements Serializable {
    /**
     * Neither constructor sets this, so it stays 0 unless assigned directly.
     */
    public int channel_id;
    public String channel_identity;
    public String channel_type;
    public byte mKeep;
    public int mSongId;
    public int mSongTrack;

    public ChannelInfoBt(String channelType, String channelIdentity, int songId, int songTrack, byte keep) {
        this.channel_type = channelType;
        this.channel_identity = channelIdentity;
        this.mSongId = songId;
        this.mSongTrack = songTrack;
        this.mKeep = keep;
    }

    public ChannelInfoBt(JSONObject object) {
        getNotificationsFromJsonObj(object);
    }

    /**
     * A wrong-typed value causes an IllegalArgumentException that wraps the JSONException, so
     * no partially parsed object is returned.
     */
    private void getNotificationsFromJsonObj(JSONObject object) {
        try {
            if (object.has("channel_type")) {
                this.channel_type = object.getString("channel_type");
            }
            if (object.has("channel_identity")) {
                this.channel_identity = object.getString("channel_identity");
            }
            if (object.has("mSongId")) {
                this.mSongId = object.getInt("mSongId");
            }
            if (object.has("mSongTrack")) {
                this.mSongTrack = object.getInt("mSongTrack");
            }
            if (object.has("mKeep")) {
                // The cast keeps only the low 8 bits, so 300 becomes 44 and 255 becomes -1.
                this.mKeep = (byte) object.getInt("mKeep");
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ChannelInfoBt JSON", e);
        }
    }

    @Override
    public String toString() {
        // channel_id and mKeep are left out, and the text ends with a newline.
        return "ChannelInfoBt{channel_type='" + this.channel_type + "', channel_identity='" + this.channel_identity + "', mSongId=" + this.mSongId + ", mSongTrack=" + this.mSongTrack + "}\n";
    }
}
