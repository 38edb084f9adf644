// Stand-in for the music SDK: one playlist of a playlist page.
package com.baidu.music.model;

public class PlaylistItems extends BaseObject {
    private String listid;
    private String title;
    private String pic_300;
    private String pic_w300;

    public String getListid() {
        return listid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_300() {
        return pic_300;
    }

    public String getPic_w300() {
        return pic_w300;
    }
}
