/*
 * Extends the library's BaseObject with a title and a song id; only the song id has a getter.
 */
package com.zalrivik.v3.model.baidu;

import com.baidu.music.model.BaseObject;

import java.io.Serializable;

public class BaiduBillListInfo extends BaseObject implements Serializable {

    private String title;
    private String song_id;

    public String getSong_id() {
        return song_id;
    }

}
