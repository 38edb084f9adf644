/*
 * Holds a string key and a string result, with four named result codes.
 */
package com.zalrivik.v3

class AVSMicStatusEvent constructor(val key: String,val result : String){

    /**
     * Codes are text, not numbers, so compare result against them as strings.
     */
    companion object{
        const val MIC_NOT_SUPPORT = "-1"
        const val MIC_DISABLE = "0"
        const val MIC_ENABLE = "1"
        const val MIC_MANUAL_FORBIDDEN = "2"
    }
}
