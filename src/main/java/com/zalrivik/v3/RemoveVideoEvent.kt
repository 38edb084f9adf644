/*
 * Carries a device key, whether removal is supported, and an integer count named times.
 */
package com.zalrivik.v3

class RemoveVideoEvent(
    val key: String,
    val isSupport: Boolean,
    val times: Int
)
