/*
 * Holds one mutable update flag in a data class.
 */
package com.zalrivik.v3

data class UpdateCustomIcon(var update: Boolean)
