/*
 * Holds one non-null form_url string, nested as User_Form's data.
 */
package com.zalrivik.v3.model

data class User_Form_url(
    val form_url: String
)
