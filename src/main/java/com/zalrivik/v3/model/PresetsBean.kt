/*
 * Mutable preset record: a required number plus three optional nullable strings.
 */
package com.zalrivik.v3.model

data class PresetsBean(

	var presetnumber: Int,
    var ref: String? = null,
    var name: String? = null,
    var service: String? = null
)
