/*
 * Holds a key and an integer info, both assigned once in the secondary constructor.
 */
package com.zalrivik.v3

class CurrentPlayStatusGetEvent {
    val key: String
    val info: Int

    constructor(key: String, info: Int) {
        this.key = key
        this.info = info
    }
}
