package com.zalrivik.v3.model;

import java.io.Serializable;
import java.util.List;

/**
 * The songs Douban returns for a channel; r is its result code ("0" for success).
 */
public class DoubanPlayList implements Serializable {
    private String r;
    private List<Song> song;

    public String getR() {
        return r;
    }

    public List<Song> getSong() {
        return song;
    }

    public Song getFirstSong() {
        return song == null || song.isEmpty() ? null : song.get(0);
    }
}
