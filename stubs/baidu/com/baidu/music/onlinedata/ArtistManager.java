// Stand-in for the music SDK: singers of the music service (not reachable here).
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.model.AlbumList;
import com.baidu.music.model.Artist;
import com.baidu.music.model.ArtistList;
import com.baidu.music.model.MusicList;

public class ArtistManager {
    ArtistManager() {
    }

    /**
     * Never reaches a music service as the SDK does: the listener gets a new ArtistList passed
     * through Unreachable.
     */
    public void getHotArtistListAsync(Context context, int pageNo, int pageSize, ArtistListener listener) {
        Unreachable.answer(() -> listener.onGetHotArtistList(Unreachable.failed(new ArtistList())));
    }

    public interface ArtistListener {
        void onGetArtist(Artist artist);

        void onGetArtistInArea(ArtistList list);

        void onGetArtistAlbumList(AlbumList list);

        void onGetArtistMusicList(MusicList list);

        void onGetHotArtistList(ArtistList list);
    }
}
