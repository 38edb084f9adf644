// Stand-in for the music SDK: a list of songs (no member is read by the app).
package com.baidu.music.model;

public class MusicList extends BaseObject {
}
