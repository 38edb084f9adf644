// Stand-in for the music SDK: a page of playlists.
package com.baidu.music.model;

import java.util.List;

public class Playlist extends BaseObject {
    private List<PlaylistItems> items;

    public List<PlaylistItems> getItems() {
        return items;
    }
}
