/*
 * Wraps one optional headset feature part, null unless supplied.
 */
package com.zalrivik.v3.model

data class Mall_Features_Request_Headset(
    val part_headset: Mall_Features_Request_part? = null
)
