// Stand-in for the music SDK: a group of radio channels.
package com.baidu.music.model;

import java.util.List;

public class Radio extends BaseObject {
    private List<Channel> items;

    public List<Channel> getItems() {
        return items;
    }
}
