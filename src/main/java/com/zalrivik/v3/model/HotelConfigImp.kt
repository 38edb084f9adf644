/*
 * A mutable value holder whose fields default to empty text, zero or a null account list.
 */
package com.zalrivik.v3.model

data class HotelConfigImp(
    var name: String = "",
    var vendor: String = "",
    var vendorId: Int = 0,
    var accounts: List<String>? = null
)
