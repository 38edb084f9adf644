package com.zalrivik.v3.model;

import java.io.Serializable;

/**
 * A Douban channel: its name, cover picture and introduction.
 */
public class DoubanListDetail implements Serializable {
    private String name;
    private String cover;
    private String intro;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }
}
