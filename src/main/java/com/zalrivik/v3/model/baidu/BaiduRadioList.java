/*
 * Holds an error code and a channel-info object; the channel info carries a channel name and a
 * list of song entries that each keep only a song id. Both outer fields have setters, while the
 * nested types expose getters only.
 */
package com.zalrivik.v3.model.baidu;

import java.io.Serializable;
import java.util.List;

public class BaiduRadioList implements Serializable {

    /**
     * Stored as a String and never parsed here, so any numeric check has to convert it first.
     */
    private String error_code;
    private BaiduRadioListInfo channelinfo;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public BaiduRadioListInfo getChannelinfo() {
        return channelinfo;
    }

    public void setChannelinfo(BaiduRadioListInfo channelinfo) {
        this.channelinfo = channelinfo;
    }

    public class BaiduRadioListInfo implements Serializable {
        private List<BaiduRadioListSongInfoDetail> songlist;
        private String channel;


        public String getChannel() {
            return channel;
        }

        public List<BaiduRadioListSongInfoDetail> getSonglist() {
            return songlist;
        }
    }

    public class BaiduRadioListSongInfoDetail implements Serializable {

        private String songid;

        public String getSongid() {
            return songid;
        }
    }
}
