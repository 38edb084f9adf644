// Stand-in for the music SDK: charts of the music service (not reachable here).
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.model.MusicList;
import com.baidu.music.model.TopListDescriptionList;
import com.baidu.music.model.TopLists;

public class TopListManager {
    TopListManager() {
    }

    /**
     * Skips the chart request the SDK makes: the listener gets new TopLists through Unreachable.
     */
    public void getTopListAsync(Context context, TopListListener listener) {
        Unreachable.answer(() -> listener.onGetTopList(Unreachable.failed(new TopLists())));
    }

    public interface TopListListener {
        void onGetTopListMusic(MusicList list);

        void onGetDescriptionList(TopListDescriptionList list);

        void onGetTopList(TopLists list);
    }
}
