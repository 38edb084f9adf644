// Stand-in for the music SDK: the radio groups.
package com.baidu.music.model;

import java.util.List;

public class RadioList extends BaseObject {
    private List<Radio> items;

    public List<Radio> getItems() {
        return items;
    }
}
