/*
 * Holds one song as plain strings: its id, title, artist, picture, stream address and like flag.
 * It is Serializable and all six fields are public Strings, so Java serialization writes every one
 * of them.
 */
package com.zalrivik.v3.model;

import java.io.Serializable;

/**
 * A song of a Douban play list.
 */
public class Song implements Serializable {
    /**
     * Each field is public and also has a getter and a setter. Both routes read and write the same
     * value, and nothing checks or converts it, so a field that was never set stays null.
     */
    public String sid;
    public String title;
    public String artist;
    public String picture;
    public String url;
    public String like;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** "1" when the user likes the song. */
    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }
}
