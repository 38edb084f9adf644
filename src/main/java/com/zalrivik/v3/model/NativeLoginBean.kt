/*
 * Carries one mutable, nullable login type string, null unless given.
 */
package com.zalrivik.v3.model

data class NativeLoginBean(
    var type:String? = null,
)
