/*
 * Serializable holder for a list of channel details; the setter stores the given list reference as
 * is.
 */
package com.zalrivik.v3.model;

import java.io.Serializable;
import java.util.List;

public class DoubanChannelData implements Serializable {
    private List<DoubanListDetail> channels;

    public List<DoubanListDetail> getChannels() {
        return this.channels;
    }

    public void setChannels(List<DoubanListDetail> channels) {
        this.channels = channels;
    }
}
