/*
 * Mutable command record holding a get flag, command number and optional argument buffer.
 */
package com.zalrivik.v3.luci

import java.nio.ByteBuffer

data class BTMetaCmd @JvmOverloads constructor(var isGet: Boolean, var cmd: Int, var arg: ByteBuffer? = null) {
    companion object {
        const val MEAT_RAW = -1
    }
}
