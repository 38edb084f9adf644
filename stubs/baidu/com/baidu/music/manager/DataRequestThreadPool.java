// Stand-in for the music SDK's DataRequestThreadPool: the stand-in runs no threads of its own, so there is nothing to close.
package com.baidu.music.manager;

public final class DataRequestThreadPool {
    private DataRequestThreadPool() {
    }

    public static void close() {
    }
}
