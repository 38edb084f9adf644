/*
 * Mutable holder for a data string, description and integer version.
 */
package com.zalrivik.v3.model

data class FbEc(var data: String = "", var description: String = "", var version: Int = 0)
