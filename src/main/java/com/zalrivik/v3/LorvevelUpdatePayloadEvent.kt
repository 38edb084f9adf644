package com.zalrivik.v3

import com.zalrivik.v3.model.msgv3.LbtMsgBase

/**
 * The class for an Lorvevel update payload event.
 * @property key The standard identification ID of the event.
 * @property lbtMsgEnum The [LbtMsgBase.LbtMsgEnum] type of the event.
 * @property payload The raw payload bytes, if any.
 */
data class LorvevelUpdatePayloadEvent(val key: String,val lbtMsgEnum :LbtMsgBase.LbtMsgEnum,val payload:ByteArray? = null)
