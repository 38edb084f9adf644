/*
 * Holds a list of song entries, each with a song id and an author, exposed through getters only.
 */
package com.zalrivik.v3.model.baidu;

import java.io.Serializable;
import java.util.List;

public class BaiduArtistList implements Serializable {

    private List<BaiduArtistListInfo> songlist;

    public List<BaiduArtistListInfo> getSonglist() {
        return songlist;
    }

    /**
     * Non-static inner class, so each entry keeps a reference to an enclosing list object.
     */
    public class BaiduArtistListInfo implements Serializable {
        private String song_id;
        private String author;

        public String getSong_id() {
            return song_id;
        }


        public String getAuthor() {
            return author;
        }

    }
}
