package com.zalrivik.v3.fragments

/**
 * HLC version info of the left and right sides.
 *
 */
data class HLCVersion
    (var url: String = "", var version: Int = -1, var leftHlcVersion: Int = 0, var rightHlcVersion: Int = 0)
