package com.zalrivik.v3.util

/**
 * How tightly the ear tips seal, in the order of the device's byte value.
 */
enum class ANCCoupling(private val desc: String) {
    LOOSE("Loose"),
    NORMAL("Normal"),
    TIGHT("Tight");

    fun getDesc(): String = desc
}
