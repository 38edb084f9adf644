// Stand-in for the music SDK: a list of albums (no member is read by the app).
package com.baidu.music.model;

public class AlbumList extends BaseObject {
}
