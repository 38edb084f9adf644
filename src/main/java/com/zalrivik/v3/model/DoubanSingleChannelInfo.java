package com.zalrivik.v3.model;

/**
 * Douban's answer for one channel.
 */
public class DoubanSingleChannelInfo {
    private DoubanChannelData data;

    public DoubanChannelData getData() {
        return data;
    }
}
