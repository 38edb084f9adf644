/*
 * Carries a received byte buffer and a success flag.
 */
package com.zalrivik.v3

class UsbReceiveOrderEvent(val buffer: ByteArray, val isSuccess: Boolean) {
}
