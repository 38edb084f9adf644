// Stand-in for the music SDK's online-data entry point: hands out the managers of the music service.
package com.baidu.music.onlinedata;

import android.content.Context;

public final class OnlineManagerEngine {
    private static final OnlineManagerEngine INSTANCE = new OnlineManagerEngine();

    private final ArtistManager artistManager = new ArtistManager();
    private final PlaylistManager playlistManager = new PlaylistManager();
    private final RadioManager radioManager = new RadioManager();
    private final TopListManager topListManager = new TopListManager();

    private OnlineManagerEngine() {
    }

    public static OnlineManagerEngine getInstance(Context context) {
        return INSTANCE;
    }

    public ArtistManager getArtistManager(Context context) {
        return artistManager;
    }

    public PlaylistManager getPlayListManager(Context context) {
        return playlistManager;
    }

    public RadioManager getRadioManager(Context context) {
        return radioManager;
    }

    public TopListManager getTopListManager(Context context) {
        return topListManager;
    }
}
