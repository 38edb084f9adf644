/*
 * Pairs an Int state with a device key that may be null.
 */
package com.zalrivik.v3

class UsbConnectStatusEvent(val state: Int, val deviceKey: String?) {
}
