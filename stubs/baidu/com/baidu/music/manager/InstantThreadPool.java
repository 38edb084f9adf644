// Stand-in for the music SDK's InstantThreadPool: the stand-in runs no threads of its own, so there is nothing to close.
package com.baidu.music.manager;

public final class InstantThreadPool {
    private InstantThreadPool() {
    }

    public static void close() {
    }
}
