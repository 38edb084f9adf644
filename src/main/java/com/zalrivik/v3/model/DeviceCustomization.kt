/*
 * Holds one BoatCustomData; each default instance builds its own new empty ArrayList with 0.
 */
package com.zalrivik.v3.model

data class DeviceCustomization(
    val data: BoatCustomData = BoatCustomData(arrayListOf(), 0)
)
