/*
 * Holds several lists of InvalidChannelBean entries, one field per source key, with no setters.
 * Each getter returns its list as stored, or null when nothing has assigned the field. Unlike the
 * other model classes here, it does not implement Serializable, so it cannot be part of a
 * serialized object graph.
 */
package com.zalrivik.v3.model;

import java.util.List;

public class GumInvalidList {
    private List<InvalidChannelBean> xmly;
    private List<InvalidChannelBean> baidu_artist;
    private List<InvalidChannelBean> baidu_bill;
    private List<InvalidChannelBean> baidu_gedan;
    private List<InvalidChannelBean> vtuner;
    private List<InvalidChannelBean> baidu_radio;
    private List<InvalidChannelBean> doubanfm;
    private List<InvalidChannelBean> kaishustory;

    public List<InvalidChannelBean> getBaidu_artist() {
        return baidu_artist;
    }

    public List<InvalidChannelBean> getBaidu_bill() {
        return baidu_bill;
    }

    public List<InvalidChannelBean> getBaidu_gedan() {
        return baidu_gedan;
    }

    public List<InvalidChannelBean> getBaidu_radio() {
        return baidu_radio;
    }

    public List<InvalidChannelBean> getKaishustory() {
        return kaishustory;
    }
}
