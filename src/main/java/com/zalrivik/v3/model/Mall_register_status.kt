/*
 * A Serializable wrapper around a single nullable data field, which defaults to null.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class Mall_register_status (
    val data: Mall_register_status_data? = null
) : Serializable
