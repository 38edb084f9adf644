/*
 * Pairs a key with a Boolean result; the empty class body adds nothing.
 */
package com.zalrivik.v3

class FirstTimeBootEvent(val key: String, val result: Boolean) {
}
