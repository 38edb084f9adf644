/*
 * A lazily created process-wide list of ByteBuffers. addTask appends to it, and getTopItem takes
 * only the newest buffer and clears the rest, so older pending buffers are dropped. The list
 * itself is the lock for adding, sizing and taking.
 */
package com.zalrivik.v3.luci;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class BTVolumQueue {

    private List<ByteBuffer> queue = new LinkedList<>();
    private static BTVolumQueue fileQueue;

    private BTVolumQueue(){}

    public static synchronized BTVolumQueue getInstance() {
        if (fileQueue != null) return fileQueue;
        fileQueue = new BTVolumQueue();
        return fileQueue;
    }

    public void addTask(ByteBuffer bb) {
        synchronized(queue) {
            queue.add(bb);
        }
    }

    public synchronized List<ByteBuffer> getQueue() {
        return this.queue;
    }

    public List<ByteBuffer> getList() {
        synchronized(queue) {
            return queue;
        }
    }

    public int getSize() {
        synchronized(queue) {
            return queue.size();
        }
    }

    public ByteBuffer getTopItem() {
        synchronized (queue) {
            // Callers must check getSize first, because on an empty list get(-1) throws
            // IndexOutOfBoundsException.
            ByteBuffer data = queue.get(queue.size() - 1);
            queue.clear();
            return data;
        }
    }
}
