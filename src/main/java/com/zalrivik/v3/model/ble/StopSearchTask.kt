/*
 * Wraps stopBLeSearchByLib as a no-argument task object.
 */
package com.zalrivik.v3.model.ble

internal object StopSearchTask : () -> Unit {
    override fun invoke() {
        BleBasicScanWorker.stopBLeSearchByLib()
    }
}
