/*
 * Holds two lists, channel details and channel groups; both are null until their setters run, and
 * getters return the stored references.
 */
package com.zalrivik.v3.model;

import java.util.List;

public class DoubanChannels {
    private List<DoubanListDetail> channels;
    private List<DoubanChannel> groups;

    public List<DoubanListDetail> getChannels() {
        return this.channels;
    }

    public List<DoubanChannel> getGroups() {
        return this.groups;
    }

    public void setChannels(List<DoubanListDetail> channels) {
        this.channels = channels;
    }

    public void setGroups(List<DoubanChannel> groups) {
        this.groups = groups;
    }
}
