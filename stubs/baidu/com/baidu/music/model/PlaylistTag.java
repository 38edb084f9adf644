// Stand-in for the music SDK: the playlist categories.
package com.baidu.music.model;

import java.util.List;

public class PlaylistTag extends BaseObject {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
