/*
 * Pairs a key with a Boolean value, both fixed at construction.
 */
package com.zalrivik.v3

class UsbPlayIdSetEvent(val key: String, val value: Boolean) {
}
