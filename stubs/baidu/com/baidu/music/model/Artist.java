// Stand-in for the music SDK: a singer.
package com.baidu.music.model;

public class Artist extends BaseObject {
    public String mArtistId;
    public String mUid;
    public String mName;
    public String mAvatarSmall;
    public String mAvatarMiddle;
    public String mAvatarBig;

    @Override
    public String toString() {
        return "Artist{" + mArtistId + ", " + mName + "}";
    }
}
