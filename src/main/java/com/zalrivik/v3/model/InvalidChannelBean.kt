/*
 * Wraps one channel string in a data class, so equality and copying come from that string.
 */
package com.zalrivik.v3.model

data class InvalidChannelBean(var channel :String)
