/*
 * Suspends for delayTime milliseconds, then runs block; any Exception the block throws is logged
 * and swallowed, so the caller's coroutine keeps going.
 */
package com.zalrivik.v3.model.ble

import com.zalrivik.v3.util.GTLog

import kotlinx.coroutines.delay

internal inline suspend fun runOnSubThreadByCoroutine(delayTime: Long, crossinline block: () -> Unit) {
    delay(delayTime)
    try {
        block()
    }catch (e: Exception) {
        GTLog.d("BleBasicScanWorkerKt", "\nrunOnSubThreadByCoroutine()->exception: ${e.message}")
    }
}
