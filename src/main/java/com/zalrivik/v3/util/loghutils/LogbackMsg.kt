/*
 * Immutable pair naming the logger and the message it should record.
 */
package com.zalrivik.v3.util.loghutils

data class LogbackMsg(val loggerName: String, val msg: String)
