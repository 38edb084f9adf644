/*
 * Holds a received command's role byte, race id and optional bytes.
 */
package com.zalrivik.v3.lorvevel.zalrivik

data class LorvevelReceiveCmd(
    var role: Byte,
    var raceid: Short,
    var bytes: ByteArray? = null
)
