/*
 * Integer constants for two call states: 0 when not in a call, 1 during one.
 */
package com.zalrivik.v3.model

object DeviceCallState {
    const val STATE_NOT_CALL = 0
    const val STATE_IN_CALL = 1
}
