/*
 * Mutable acknowledgement with a state flag, type, total package count and current sequence.
 */
package com.zalrivik.v3.model

data class CueAck(
    var state: Boolean = false,
    var type:Int=0,
    var totalPackageCount:Int=0,
    var currentSequence:Int=0
)
