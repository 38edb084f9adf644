/*
 * List item subclass carrying a header name and type string.
 */
package com.zalrivik.v3.model

class RecyclerViewHeader(val name:String = "",val type:String = "") : RecyclerViewItem()
