/*
 * Wraps an Int state; the companion constants give the values 1 and 2 names.
 */
package com.zalrivik.v3

class SystemWifiInfoEvent(val state: Int) {
    companion object{
        const val ENABLE = 1
        const val DISABLE = 2
    }
}
