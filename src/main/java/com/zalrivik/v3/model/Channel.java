/*
 * Represents a playable channel as a serializable set of public fields, filled from constructor
 * arguments or from a JSONObject. Instance type checks compare channel_type against fixed service
 * names with case-sensitive equals, so they expect channel_type to be set. The static checks work
 * on a bare type string and combine those names with the service list from SCManager and the
 * region flag from Util. Together they decide whether a channel type is known to the app and
 * usable in the current region.
 */
package com.zalrivik.v3.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.util.SCManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Serializable {
    /**
     * Kept fixed so data serialized earlier can still be read after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -664152036;
    public String blob;
    public String channel_attribution;
    public String channel_identity;
    public String channel_info;
    public String channel_name;
    public String channel_type;
    public String channel_username;
    public String channel_zone_id;
    public String zalrivik_display_name;
    public String password;
    public String picture_url;
    public String play_token;
    public String station_url;
    public String username;
    /**
     * Starts as false, but it can later be set to null, which isCurrentPlaying treats as not
     * playing.
     */
    public Boolean isPlaying = false;
    public Integer channel_id;

    public Channel(int channelId, String channelName, String channelType, String channelIdentity, String pictureUrl, String channelInfo) {
        this.channel_id = Integer.valueOf(channelId);
        this.channel_name = channelName;
        this.channel_type = channelType;
        this.channel_identity = channelIdentity;
        this.picture_url = pictureUrl;
        this.channel_info = channelInfo;
    }

    public Channel(int channelId, String channelName, String channelType, String channelIdentity, String pictureUrl, String channelInfo, String channelUsername, String channelAttribution) {
        this.channel_id = Integer.valueOf(channelId);
        this.channel_name = channelName;
        this.channel_type = channelType;
        this.channel_identity = channelIdentity;
        this.picture_url = pictureUrl;
        this.channel_info = channelInfo;
        this.channel_username = channelUsername;
        this.channel_attribution = channelAttribution;
    }

    /**
     * Fields are copied by reference. channel_zone_id, zalrivik_display_name and blob are not
     * copied and stay null.
     */
    public Channel(Channel channel) {
        this.channel_id = channel.channel_id;
        this.channel_name = channel.channel_name;
        this.channel_username = channel.channel_username;
        this.channel_attribution = channel.channel_attribution;
        this.channel_type = channel.channel_type;
        this.channel_identity = channel.channel_identity;
        this.station_url = channel.station_url;
        this.picture_url = channel.picture_url;
        this.isPlaying = channel.isPlaying;
        this.channel_info = channel.channel_info;
        this.username = channel.username;
        this.password = channel.password;
        this.play_token = channel.play_token;
    }

    public boolean isDouban() {
        return this.channel_type.equals("doubanfm");
    }

    public boolean isSpotify() {
        return this.channel_type.equals("spotify");
    }

    public boolean isXMLY() {
        return this.channel_type.equals("xmly");
    }

    /**
     * Two type names count as this service here: "vtuner" and "vairable".
     */
    public boolean isVtuner() {
        return this.channel_type.equals("vtuner") || this.channel_type.equals("vairable");
    }

    /**
     * Returns false when SCManager has no service list. The type "xmly" is renamed to "ximalaya"
     * before the ids are compared with case-sensitive equals. For example, "xmly" is found only if
     * some MusicChannel has the id "ximalaya".
     */
    public static boolean isInGumList(String channelType) {
        List<MusicChannel> gumServices = SCManager.getInstance().getGumServices();
        if (gumServices == null) {
            return false;
        }
        // Gum service ids differ from some local channel types
        if (channelType.equals("xmly")) {
            channelType = "ximalaya";
        } else if (channelType.equals("vairable")) {
            channelType = "vairable";
        }
        for (MusicChannel musicChannel : gumServices) {
            if (musicChannel.getId().equals(channelType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A type from the gum set (see isFromAudioGum) is valid when isInGumList finds it, and "xmly"
     * must in addition have Util.isNcn() false. "spotify" is valid exactly when Util.isNcn() is
     * true, and "doubanfm" and "kaishu" exactly when it is false. Any other type is invalid. For
     * example, "vtuner" returns the result of isInGumList, and "kaishu" with isNcn true returns
     * false.
     */
    public static boolean isChannelRegionValid(String channelType) {
        boolean inGumList;
        boolean isFromAudioGum = isFromAudioGum(channelType);
        boolean valid = true;
        if (isFromAudioGum) {
            inGumList = isInGumList(channelType);
            if (channelType.equals("xmly")) {
                if (!inGumList || Util.isNcn()) {
                    valid = false;
                }
                return valid;
            }
        } else if (channelType.equals("spotify")) {
            return Util.isNcn();
        } else {
            if (channelType.equals("doubanfm") || channelType.equals("kaishu")) {
                return !Util.isNcn();
            } else {
                return false;
            }
        }
        return inGumList;
    }

    /**
     * The case-insensitive exclusion runs first; every other type goes to the case-sensitive list,
     * so "Spotify" in mixed case gives false.
     */
    public boolean isDeclaredByApp() {
        if (this.channel_type.equalsIgnoreCase("tidal") || this.channel_type.equalsIgnoreCase("napster") || this.channel_type.equalsIgnoreCase("deezer")) {
            return false;
        }
        return isChannelTypeDeclared(this.channel_type);
    }

    /**
     * Only "vtuner", "vairable", "xmly", "doubanfm", "spotify" and "kaishu" give true. A null,
     * empty or any other string gives false.
     */
    public static boolean isChannelTypeDeclared(String channelType) {
        if (!TextUtils.isEmpty(channelType)) {
            if (channelType.equals("vtuner") || channelType.equals("vairable") || channelType.equals("xmly") || channelType.equals("doubanfm") || channelType.equals("spotify")) {
                return true;
            }
            if (channelType.equals("kaishu")) {
                return true;
            }
            if (channelType.equals("deezer") || channelType.equals("tidal") || channelType.equals("napster")) {
                return false;
            }
        }
        return false;
    }

    /**
     * True only when isPlaying is TRUE and isEmpty is false, that is, both channel_type and
     * channel_identity are non-empty.
     */
    public boolean isCurrentPlaying() {
        Boolean playing = this.isPlaying;
        return (playing == null || !playing.booleanValue() || isEmpty()) ? false : true;
    }

    /**
     * channel_identity is parsed as a JSON object of string pairs, and its "service" value
     * overwrites channel_type. That can set channel_type to null if the key is missing. If parsing
     * yields no map, channel_type keeps its value.
     */
    public String getChannelTypeFromIdentity() {
        HashMap identityMap = (HashMap) new Gson().fromJson(this.channel_identity, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (identityMap != null) {
            this.channel_type = (String) identityMap.get("service");
        }
        return this.channel_type;
    }

    /**
     * Null-safe and case-insensitive, unlike the instance checks. "audiogum" counts along with the
     * six service names listed.
     */
    public static boolean isFromAudioGum(String channelType) {
        return channelType != null && (channelType.equalsIgnoreCase("audiogum") || channelType.equalsIgnoreCase("xmly") || channelType.equalsIgnoreCase("vtuner") || channelType.equalsIgnoreCase("vairable") || channelType.equalsIgnoreCase("tidal") || channelType.equalsIgnoreCase("deezer") || channelType.equalsIgnoreCase("napster"));
    }

    /**
     * True for "audiogum", "tidal", "deezer" and "napster" in any letter case; false for null.
     */
    public boolean needUseGumIdentity() {
        String channelType = this.channel_type;
        return channelType != null && (channelType.equalsIgnoreCase("audiogum") || this.channel_type.equalsIgnoreCase("tidal") || this.channel_type.equalsIgnoreCase("deezer") || this.channel_type.equalsIgnoreCase("napster"));
    }

    public Channel(String channelName, String channelType, String channelIdentity, String username, String password, String playToken) {
        this.channel_name = channelName;
        this.channel_type = channelType;
        this.channel_identity = channelIdentity;
        this.username = username;
        this.password = password;
        this.play_token = playToken;
    }

    public Channel(String channelName, String channelType, String channelIdentity) {
        this.channel_name = channelName;
        this.channel_type = channelType;
        this.channel_identity = channelIdentity;
    }

    public Channel(int channelId, String channelType, String channelName, String channelIdentity) {
        this.channel_id = Integer.valueOf(channelId);
        this.channel_type = channelType;
        this.channel_name = channelName;
        this.channel_identity = channelIdentity;
    }

    public Channel(JSONObject object) {
        getNotificationsFromJsonObj(object);
    }

    /**
     * Every key is optional, and missing keys leave the field at its default. A wrongly typed
     * value is caught and printed, so fields read before it keep their new values and the keys
     * after it are skipped, leaving a partly filled object.
     */
    private void getNotificationsFromJsonObj(JSONObject object) {
        try {
            if (object.has("isPlaying")) {
                this.isPlaying = Boolean.valueOf(object.getBoolean("isPlaying"));
            }
            if (object.has("channel_id")) {
                this.channel_id = Integer.valueOf(object.getInt("channel_id"));
            }
            if (object.has("channel_type")) {
                this.channel_type = object.getString("channel_type");
            }
            if (object.has("channel_name")) {
                this.channel_name = object.getString("channel_name");
            }
            if (object.has("channel_identity")) {
                this.channel_identity = object.getString("channel_identity");
            }
            if (object.has("station_url")) {
                this.station_url = object.getString("station_url");
            }
            if (object.has("picture_url")) {
                this.picture_url = object.getString("picture_url");
            }
            if (object.has("channel_type")) {
                this.channel_type = object.getString("channel_type");
            }
            if (object.has("username")) {
                this.username = object.getString("username");
            }
            if (object.has("password")) {
                this.password = object.getString("password");
            }
            if (object.has("play_token")) {
                this.play_token = object.getString("play_token");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * password and play_token show as "***" when set and "null" otherwise, so logging the channel
     * does not print their values.
     */
    @Override
    public String toString() {
        return "Channel{channel_id=" + this.channel_id + ", channel_type='" + this.channel_type + "', channel_name='" + this.channel_name + "', channel_identity='" + this.channel_identity + "', picture_url='" + this.picture_url + "', isPlaying=" + this.isPlaying + ", channel_info='" + this.channel_info + "', username='" + this.username + "', password='" + (this.password == null ? "null" : "***") + "', play_token='" + (this.play_token == null ? "null" : "***") + "', blob='" + this.blob + "'}";
    }

    /**
     * Gives an empty string for a null or empty type and for the type "channel"; otherwise the
     * type itself.
     */
    public String getTypeForLog() {
        return (TextUtils.isEmpty(this.channel_type) || this.channel_type.equals("channel")) ? "" : this.channel_type;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(this.channel_type) || TextUtils.isEmpty(this.channel_identity);
    }

    public Integer getChannel_id() {
        return this.channel_id;
    }
}
