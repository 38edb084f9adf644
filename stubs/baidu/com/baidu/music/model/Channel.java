// Stand-in for the music SDK: a radio channel.
package com.baidu.music.model;

public class Channel extends BaseObject {
    public String mChannelId;
    public String mName;
    public String mArtistId;
    public String mThumb;
}
