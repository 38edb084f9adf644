/*
 * Holds left-ear and right-ear dB lists and a clear-all flag.
 */
package com.zalrivik.v3.fragments

data class AudiogramValue(val leftDb: MutableList<Int> = mutableListOf(), val rightDb: MutableList<Int> = mutableListOf(), var clearAllData: Boolean = false)
