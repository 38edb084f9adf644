package com.zalrivik.v3.util

/**
 * The surroundings an ANC setting is tuned for, in the order of the device's byte value.
 */
enum class ANCEnv(private val desc: String) {
    QUIET("Quiet"),
    INDOOR("Indoor"),
    OUTDOOR("Outdoor"),
    TRANSPORT("Transport");

    fun getDesc(): String = desc
}
