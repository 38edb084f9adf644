/*
 * Mirrors one song's answer as nested Serializable objects: an info part with id and title, and a
 * url holder whose file object carries the file link. The class has only getters and no setters or
 * constructors with arguments.
 */
package com.zalrivik.v3.model.baidu;

import java.io.Serializable;

/**
 * The music service's answer for one song: its info and the address of its file.
 */
public class BaiduSongSum implements Serializable {
    private SongInfo songinfo;
    private SongUrl songurl;

    public SongInfo getSonginfo() {
        return songinfo;
    }

    public SongUrl getSongurl() {
        return songurl;
    }

    public static class SongInfo implements Serializable {
        private String song_id;
        private String title;

        public String getSong_id() {
            return song_id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SongUrl implements Serializable {
        private SongFile url;

        /**
         * The file link is reached as getSongurl().getUrl().getFile_link(). Any level that was
         * never filled returns null.
         */
        public SongFile getUrl() {
            return url;
        }
    }

    public static class SongFile implements Serializable {
        private String file_link;

        public String getFile_link() {
            return file_link;
        }
    }
}
