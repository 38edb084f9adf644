/*
 * Stores a string key and a nullable aiName, both read-only after construction.
 */
package com.zalrivik.v3

class AiServiceAuthorizeNotifyEvent constructor(
    val key: String,
    val aiName : String?
)
