/*
 * Queues tasks to run, one per idle pass, when the calling thread's message queue goes idle. Call
 * start on a looper thread after adding tasks, or the handler is removed on its first idle pass.
 */
package com.zalrivik.v3.util

import android.os.Looper
import android.os.MessageQueue
import java.util.LinkedList
import java.util.Queue

object DelayTaskDispatcher {

    private val delayTasks: Queue<Task> = LinkedList()

    // runs one queued task per idle pass, staying registered while tasks remain
    private val idleHandler = MessageQueue.IdleHandler {
        if (delayTasks.size > 0) {
            val task = delayTasks.poll()
            task?.run()
        }
        return@IdleHandler !delayTasks.isEmpty()
    }

    fun addTask(task: Task): DelayTaskDispatcher {
        delayTasks.add(task)
        return this
    }

    fun start() {
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    interface Task : Runnable
}
