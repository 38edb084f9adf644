/*
 * Keeps a full play title and a play-mode string, both starting empty, and derives a short title
 * from the text after the last slash.
 */
package com.zalrivik.v3.model.usb;

import android.text.TextUtils;

import java.io.Serializable;

public class UsbInfo implements Serializable {

    private String mPlayTitleInDetail = "";
    private String mUsbPlayMode = "";


    public String getPlayTitle() {
        String result = "";
        if (!TextUtils.isEmpty(mPlayTitleInDetail)) {
            // With no slash, lastIndexOf gives -1, so the whole string is kept; "music/a/song.mp3"
            // yields "song.mp3", and a trailing slash yields "".
            result = mPlayTitleInDetail.substring(mPlayTitleInDetail.lastIndexOf("/") + 1, mPlayTitleInDetail.length());
        }
        return result;
    }

    public String getPlayTitleInDetail() {
        return mPlayTitleInDetail;
    }

    public void setPlayTitle(String playTitleStr) {
        this.mPlayTitleInDetail = playTitleStr;
    }

    public String getUsbPlayMode() {
        return mUsbPlayMode;
    }

    public void setUsbPlayMode(String usbPlayMode) {
        this.mUsbPlayMode = usbPlayMode;
    }

}
