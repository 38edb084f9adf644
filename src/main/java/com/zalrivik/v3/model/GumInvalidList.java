package com.zalrivik.v3.model;

import java.util.List;

/**
 * Holds one list of invalid channels per source. Each list stays null until filled.
 */
public class GumInvalidList {
    private List<InvalidChannelBean> xmly;
    private List<InvalidChannelBean> baidu_artist;
    private List<InvalidChannelBean> baidu_bill;
    private List<InvalidChannelBean> baidu_gedan;
    private List<InvalidChannelBean> vtuner;
    private List<InvalidChannelBean> baidu_radio;
    private List<InvalidChannelBean> doubanfm;

}
