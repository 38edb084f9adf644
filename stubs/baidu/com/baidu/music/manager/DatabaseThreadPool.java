// Stand-in for the music SDK's DatabaseThreadPool: the stand-in runs no threads of its own, so there is nothing to close.
package com.baidu.music.manager;

public final class DatabaseThreadPool {
    private DatabaseThreadPool() {
    }

    public static void close() {
    }
}
