/*
 * Passes log messages from any caller to one background thread, which writes each one through the
 * SLF4J logger named in the message. The first put2queue call starts the worker. exit clears the
 * loop flag and queues a sentinel so the blocked take returns.
 */
package com.zalrivik.v3.util.loghutils

import com.zalrivik.v3.util.GTLog
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import org.slf4j.LoggerFactory

object LogbackSave {
    val TAG: String = LogbackSave::class.java.simpleName
    var blockingQueue: BlockingQueue<LogbackMsg> = LinkedBlockingQueue()
    var loop = true
    var thread: Thread? = null

    @Synchronized
     fun put2queue(loggerName: String, msg: String) {
        blockingQueue.put(LogbackMsg(loggerName, msg))
        // The object's lock on put2queue stops two concurrent first calls from each starting a
        // worker.
        if (thread == null) {


            thread = Thread {
                // After exit clears loop, messages queued before the sentinel are still written in
                // FIFO order, because take blocks until the next one arrives.
                while (loop || blockingQueue.isNotEmpty()) {
                    val take = blockingQueue.take()
                    // "exit" is the sentinel queued by exit() to stop the worker
                    if (take.loggerName == "exit") {
                        break
                    }
                    val logger = LoggerFactory.getLogger(take.loggerName)
                    GTLog.d(TAG, "${take.loggerName.substringAfterLast(".")} msg=${take.msg}")
                    logger?.info(take.msg)
                    if (logger == null){
                        GTLog.e(TAG, "logger is null ${take.loggerName}")
                    }
                }
            }.apply {
                start()
            }
        }
    }

    public fun exit() {
        loop = false
        blockingQueue.put(LogbackMsg("exit", "nothing"))
    }

}
