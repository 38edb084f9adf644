/*
 * Stores a picture url with its width and height; width and height default to 1, and the url
 * defaults to null.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class Mall_picture_item (
	val url : String? = null,
	val width : Int = 1,
	val height : Int =1
) : Serializable
