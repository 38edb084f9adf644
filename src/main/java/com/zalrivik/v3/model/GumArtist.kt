/*
 * Artist fields, each nullable and null by default; Serializable for Java object serialization.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class GumArtist(
    val type:String? =null,
    val service:String? =null,
    val ref:String? =null,
    val name:String? =null
) : Serializable
