/*
 * Takes a snapshot of a GumSong's fields at construction for a play event; later reassignments on
 * the song do not change the copied strings and numbers.
 */
package com.zalrivik.v3.model.gumevent;

import com.zalrivik.v3.model.GumArtist;
import com.zalrivik.v3.model.GumSong;

import java.util.List;

public class PlayEventItem {
    public String id;
    public String name;
    public String artistdisplayname;
    public String albumname;
    public int duration;
    public String service;
    public String ref;
    public List<GumArtist> artists;

    /**
     * A null song throws NullPointerException on the first getter call.
     */
    public PlayEventItem(GumSong item) {
        name = item.getName();
        artistdisplayname = item.getArtistdisplayname();
        albumname = item.getAlbumname();
        duration = item.getDuration();
        service = item.getService();
        ref = item.getRef();
        artists = item.getArtists();
        // The id is taken from getTempId rather than from another id getter.
        id = item.getTempId();
    }
}
