/*
 * Carries a written byte buffer together with its length.
 */
package com.zalrivik.v3

class BTWriteEvent(val length: Int, val readBuf: ByteArray)
