/*
 * Runs a once-per-second countdown from max to 0 as a flow launched in the caller's scope, calling
 * onTick with each value and onFinish after 0 when the countdown was not cancelled; the class
 * keeps the running Job so cancelCountdown and restartCountdown can stop it.
 */
package com.zalrivik.v3.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class CountDownUtil {

    private var countdownJob: Job? = null

    fun startCountdown(max: Int, scope: CoroutineScope, onFinish: (() -> Unit)? = null, onTick: ((Int) -> Unit)? = null) {
        countdownJob = countDownByFlow(max, scope, onFinish, onTick)
    }

    fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    fun restartCountdown(max: Int, scope: CoroutineScope, onFinish: (() -> Unit)? = null, onTick: ((Int) -> Unit)? = null) {
        cancelCountdown()
        startCountdown(max, scope, onFinish, onTick)
    }

    private fun countDownByFlow(max: Int, scope: CoroutineScope, onFinish: (() -> Unit)? = null, onTick: ((Int) -> Unit)? = null): Job {
        return flow {
            // With max 3 it emits 3, 2, 1, 0 over about three seconds; a negative max emits
            // nothing and finishes at once.
            for (i in max downTo 0) {
                emit(i)
                if (i != 0) {
                    // 最后一次不延时
                    delay(1000)
                }
            }
        }
            .flowOn(Dispatchers.Main)
            .onEach {
                onTick?.invoke(it)
            }
            .onCompletion {
                // A null cause means normal completion; cancellation passes a
                // CancellationException, so onFinish is skipped.
                if (it == null) {
                    onFinish?.invoke()
                }
            }
            .launchIn(scope)
    }
}
