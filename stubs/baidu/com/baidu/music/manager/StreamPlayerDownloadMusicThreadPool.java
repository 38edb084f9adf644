// Stand-in for the music SDK's StreamPlayerDownloadMusicThreadPool: the stand-in runs no threads of its own, so there is nothing to close.
package com.baidu.music.manager;

public final class StreamPlayerDownloadMusicThreadPool {
    private StreamPlayerDownloadMusicThreadPool() {
    }

    public static void close() {
    }
}
