/*
 * Wraps an integer info code; ENABLE is 1 and DISABLE is 2.
 */
package com.zalrivik.v3

class WifiStateChangeEvent(val info: Int) {
    companion object {
        const val ENABLE = 1
        const val DISABLE = 2
    }
}
