/*
 * One switch entry, where bit and name can change but enable cannot.
 */
package com.zalrivik.v3.model

data class AlgSwitchItem(
    var bit: Int = 0,
    var name: String = "",
    val enable: Boolean = false
)
