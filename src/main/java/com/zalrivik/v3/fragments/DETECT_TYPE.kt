/*
 * Lists three detection types, each paired with a fixed integer code.
 */
package com.zalrivik.v3.fragments

enum class DETECT_TYPE(val type: Int) {
    NONE(0), TIP(1), EQ(2)
}
