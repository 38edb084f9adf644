/*
 * Wraps one result object that holds a title and a list of content entries, each reduced to a song
 * id. Reaching the song ids takes getResult, then getContent, then getSong_id on each entry, and
 * any of these steps can return null.
 */
package com.zalrivik.v3.model.baidu;

import java.io.Serializable;
import java.util.List;

public class BaiduGedanList implements Serializable{

    private BaiduGedanListResultInfo result;

    public BaiduGedanListResultInfo getResult() {
        return result;
    }

    public class BaiduGedanListResultInfo implements Serializable {

        private String title;
        private List<BaiduGedanListContentInfoDetail> content;

        public String getTitle() {
            return title;
        }

        public List<BaiduGedanListContentInfoDetail> getContent() {
            return content;
        }
    }

    public class BaiduGedanListContentInfoDetail implements Serializable {

        private String song_id;

        public String getSong_id() {
            return song_id;
        }
    }
}
