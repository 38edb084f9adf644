// Stand-in for the music SDK: a page of singers.
package com.baidu.music.model;

import java.util.List;

public class ArtistList extends BaseObject {
    private List<Artist> items;

    public List<Artist> getItems() {
        return items;
    }
}
