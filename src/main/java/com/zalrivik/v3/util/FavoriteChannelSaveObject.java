/*
 * Holds one saved favourite-channel record: a type, a key, a code, the signed-in user's id and two
 * channel lists. It is built either from live values or from a JSON record read back. The live
 * constructor stamps the current user's id. The JSON constructor restores each field and falls
 * back to defaults for any that are missing.
 */
package com.zalrivik.v3.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.GumUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite channels saved on the phone for one speaker (key = its serial number, type 1) or
 * the region's default list (key = the default list's cloud key, type 0), for the signed-in user.
 */
public class FavoriteChannelSaveObject {
    private int type;
    private String key;
    private int code;
    private String userid;
    private List<Channel> channelList;
    private ArrayList<ChannelInfoBt> channelBtMapList;

    public FavoriteChannelSaveObject(int type, String key, int code, List<Channel> channelList, ArrayList<ChannelInfoBt> channelBtMapList) {
        this.type = type;
        this.key = key;
        this.code = code;
        this.channelList = channelList;
        this.channelBtMapList = channelBtMapList;
        // The user id is fixed when the object is built; with no signed-in user it stays null.
        GumUser user = SCManager.getInstance().getUserData();
        this.userid = user == null ? null : user.getUserid();
    }

    /** A record as saveChannelToSdcard wrote it (Gson). */
    public FavoriteChannelSaveObject(JSONObject json) {
        Gson gson = new Gson();
        type = json.optInt("type");
        // has() is checked so that an absent key stays null instead of becoming the empty string
        // that optString returns.
        key = json.has("key") ? json.optString("key") : null;
        code = json.optInt("code");
        userid = json.has("userid") ? json.optString("userid") : null;
        // A missing array gives String.valueOf(null), the text "null", which Gson turns into null;
        // channelList is then replaced by an empty list below, while channelBtMapList may stay
        // null.
        channelList = gson.fromJson(String.valueOf(json.optJSONArray("channelList")), new TypeToken<List<Channel>>() {
        }.getType());
        channelBtMapList = gson.fromJson(String.valueOf(json.optJSONArray("channelBtMapList")), new TypeToken<ArrayList<ChannelInfoBt>>() {
        }.getType());
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }

    public String getUserid() {
        return userid;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public ArrayList<ChannelInfoBt> getChannelBtMapList() {
        return channelBtMapList;
    }
}
