/*
 * Carries a sent byte buffer and a success flag.
 */
package com.zalrivik.v3

class UsbSendOrderSuccessEvent(val buffer: ByteArray, val isSuccess: Boolean) {
}
