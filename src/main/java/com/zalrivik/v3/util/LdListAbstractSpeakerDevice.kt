/*
 * Pairs a device list with tsLong; equality compares both fields.
 */
package com.zalrivik.v3.util

import com.zalrivik.v3.model.AbstractSpeakerDevice

data class LdListAbstractSpeakerDevice(var list: List<AbstractSpeakerDevice>, var tsLong: Long)
