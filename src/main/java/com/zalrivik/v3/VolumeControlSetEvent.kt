/*
 * Pairs a key with a Boolean info flag; nothing runs on construction.
 */
package com.zalrivik.v3

class VolumeControlSetEvent(val key: String, val info: Boolean) {
}
