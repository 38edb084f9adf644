/*
 * Immutable value holder for four Int fields: freq, mp0, attack, release.
 */
package com.zalrivik.v3.activities

data class SfitModel(
    val freq: Int,
    val mp0: Int,
    val attack: Int,
    val release: Int
)
