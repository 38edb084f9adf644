/*
 * Stores a string key and a nullable aiName, with no behavior beyond storage.
 */
package com.zalrivik.v3

class AiServiceAuthReqResultEvent constructor(
    val key: String,
    val aiName : String?
)
