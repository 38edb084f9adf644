package com.zalrivik.v3.util

/**
 * The wearer's situations an ANC test covers; each is one bit of the status map, by ordinal.
 */
enum class ANCStatus(private val desc: String) {
    WEARING("Wearing"),
    TALKING("Talking"),
    WIND("Wind"),
    MUSIC("Music");

    fun getDesc(): String = desc
}
