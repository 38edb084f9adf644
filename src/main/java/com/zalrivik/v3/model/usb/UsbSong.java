/*
 * Describes one queued track with string fields and a list of MusicInfo entries. It prints itself
 * through the same reflection-based toString as the other model classes, so printing a song also
 * prints every entry of info_detail.
 */
package com.zalrivik.v3.model.usb;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class UsbSong implements Serializable {

    public String valid_status;
    public String track_tags;
    public String id;
    public String from;
    /**
     * A list, unlike CurrentTrack.info_detail in PlayerState; printing it goes through
     * List.toString, which calls MusicInfo.toString on each element.
     */
    public List<MusicInfo> info_detail;
    public String track_title;
    public String subordinated_album;
    public String duration;
    public String announcer;

    @Override
    public String toString() {
        Field[] declaredFields = getClass().getFields();
        Field[] declaredFields1 = getClass().getFields();
        String name2 = "";

        for (Field field : declaredFields1) {
            try {
                name2 += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {

            }
        }
        if (declaredFields.length != 0) {
            // Cuts only the final comma of the last "name=value\n," entry, so the text ends with a
            // newline before the closing bracket.
            name2 = name2.substring(0, name2.length() - 1);
        }

        String className = getClass().getSimpleName();
        StringBuilder stringBuilder = new StringBuilder();
        String result = stringBuilder.append(className).append("[").append(name2).append("]").toString();

        return result;
    }

    /**
     * Non-static inner class: each MusicInfo needs an enclosing UsbSong to be created, written
     * song.new MusicInfo().
     */
    public class MusicInfo implements Serializable {

        public String lyric_url;
        public String trackSize;
        public String uri;
        public String protocal;
        public String quality;

        @Override
        public String toString() {
            Field[] declaredFields = getClass().getFields();
            Field[] declaredFields1 = getClass().getFields();
            String name2 = "";

            for (Field field : declaredFields1) {
                try {
                    name2 += field.getName() + "=" + field.get(this) + "\n,";
                } catch (Exception e) {

                }
            }
            if (declaredFields.length != 0) {
                name2 = name2.substring(0, name2.length() - 1);
            }

            String className = getClass().getSimpleName();
            StringBuilder stringBuilder = new StringBuilder();
            String result = stringBuilder.append(className).append("[").append(name2).append("]").toString();

            return result;
        }
    }
}
