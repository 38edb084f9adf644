// Stand-in for the music SDK: the charts.
package com.baidu.music.model;

import java.util.List;

public class TopLists extends BaseObject {
    public List<TopList> mItems;

    public List<TopList> getItems() {
        return mItems;
    }
}
