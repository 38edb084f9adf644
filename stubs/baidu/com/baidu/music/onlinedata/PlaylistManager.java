// Stand-in for the music SDK: playlists of the music service (not reachable here).
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.model.Playlist;
import com.baidu.music.model.PlaylistTag;

public class PlaylistManager {
    PlaylistManager() {
    }

    /**
     * Both requests skip the music service the SDK calls: the listener gets a new Playlist or
     * PlaylistTag passed through Unreachable.
     */
    public void getPlayList(Context context, int pageNo, int pageSize, String tag,
                            PlayListInterface.onGetPlayListListener listener) {
        Unreachable.answer(() -> listener.onGetPlayList(Unreachable.failed(new Playlist())));
    }

    public void getPlayListTag(Context context, String tagId,
                               PlayListInterface.onGetPlayListCatagoryListener listener) {
        Unreachable.answer(() -> listener.onGetPlayListCatagory(Unreachable.failed(new PlaylistTag())));
    }

    public interface PlayListInterface {
        interface onGetPlayListListener {
            void onGetPlayList(Playlist list);
        }

        interface onCollectPlayLisListenert {
            void onCollectPlayList(int code);
        }

        interface onGetPlayListCatagoryListener {
            void onGetPlayListCatagory(PlaylistTag list);
        }
    }
}
