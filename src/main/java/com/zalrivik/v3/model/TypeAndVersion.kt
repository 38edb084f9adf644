/*
 * Plain mutable holder for a type, a version and an intType, all defaulting to 0.
 */
package com.zalrivik.v3.model

data class TypeAndVersion(
    var type: Int = 0,
    var version: Int = 0,
    var intType: Int = 0
)
