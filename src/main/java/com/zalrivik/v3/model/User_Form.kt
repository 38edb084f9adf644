/*
 * Wraps an optional User_Form_url under data, defaulting to null.
 */
package com.zalrivik.v3.model

data class User_Form(
    val data: User_Form_url? = null
)
