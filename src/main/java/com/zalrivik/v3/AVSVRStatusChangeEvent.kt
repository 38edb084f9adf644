/*
 * Holds a string key and string result, and names seven string codes for result.
 */
package com.zalrivik.v3

class AVSVRStatusChangeEvent constructor(val key: String, val result : String){

    /**
     * Codes run "0" through "6" with no gaps, and a result outside them matches none.
     */
    companion object{
        const val VR_WAKE_UP = "0"
        const val VR_START = "1"
        const val VR_FINISHED = "2"
        const val IDLE = "3"
        const val VR_CHAT = "4"
        const val SESSION_ONGOING = "5"
        const val SPEAKING = "6"
    }
}
