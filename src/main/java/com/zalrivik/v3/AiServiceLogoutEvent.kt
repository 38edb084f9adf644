/*
 * Stores a string key and an aiName that callers may leave null.
 */
package com.zalrivik.v3

class AiServiceLogoutEvent constructor(
    val key: String,
    val aiName : String?
)
