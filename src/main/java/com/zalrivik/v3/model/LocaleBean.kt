/*
 * Mutable language and country pair with value equality and copy.
 */
package com.zalrivik.v3.model

data class LocaleBean (
    var language:String,
    var country:String
)
