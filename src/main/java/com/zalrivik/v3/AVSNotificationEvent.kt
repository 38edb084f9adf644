/*
 * Holds a string key and string result, with one named result code.
 */
package com.zalrivik.v3

class AVSNotificationEvent constructor(val key: String,val result : String){

    companion object {
        const val HAS_NOTIFICATION = "1"
    }
}
