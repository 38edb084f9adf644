/*
 * Describes one title on the music page: a display name, a service type taken from the SERVE_TYPE
 * constants, and a URI for a bundled video resource.
 */
package com.zalrivik.v3.model;

import com.zalrivik.v3.ZalrivikApplication;

import java.io.Serializable;

public class MusicPageTopTitle implements Serializable {
    public static final int SERVE_TYPE_MUSIC = 1;
    public static final int SERVE_TYPE_CHILD = 2;
    public static final int SERVE_TYPE_ECONOMIC = 3;
    public static final int SERVE_TYPE_READING = 4;
    private int type;
    private String name;
    private String videoResPath;

    public MusicPageTopTitle(String name, int type, int videoResId) {
        this.name = name;
        this.type = type;
        this.videoResPath = "android.resource://" + ZalrivikApplication.getContext().getPackageName() + "/" + videoResId;
    }

    /**
     * Leaves name and videoResPath null and type 0, which matches no SERVE_TYPE constant.
     */
    public MusicPageTopTitle() {

    }

    public void setVideoResPath(int videoResId) {
        this.videoResPath = "android.resource://" + ZalrivikApplication.getContext().getPackageName() + "/" + videoResId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getVideoResPath() {
        return videoResPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
