// Stand-in for the music SDK's ImageThreadPool: the stand-in runs no threads of its own, so there is nothing to close.
package com.baidu.music.manager;

public final class ImageThreadPool {
    private ImageThreadPool() {
    }

    public static void close() {
    }
}
