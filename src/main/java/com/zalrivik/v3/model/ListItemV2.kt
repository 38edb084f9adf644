/*
 * Mutable list row with a level number, data text and description.
 */
package com.zalrivik.v3.model

data class ListItemV2(var level: Int = 0, var data:String = "", var desc:String = "") {
}
