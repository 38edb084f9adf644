// Stand-in for the music SDK's MinPriorityThreadPool: the stand-in runs no threads of its own, so there is nothing to close.
package com.baidu.music.manager;

public final class MinPriorityThreadPool {
    private MinPriorityThreadPool() {
    }

    public static void close() {
    }
}
