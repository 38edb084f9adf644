/*
 * Copies the service, ref and name from a GumSong, a smaller subset than PlayEventItem takes.
 */
package com.zalrivik.v3.model.gumevent;

import com.zalrivik.v3.model.GumSong;

public class PlayEventSourceData {

    public String service;
    public String ref;
    public String name;

    public PlayEventSourceData(GumSong item) {
        this.service = item.getService();
        this.ref = item.getRef();
        this.name = item.getName();
    }
}
