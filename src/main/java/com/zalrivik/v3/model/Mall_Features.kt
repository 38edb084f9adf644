/*
 * Wraps one nullable Mall_Features_data payload under data, defaulting to null.
 */
package com.zalrivik.v3.model

data class Mall_Features(
    val data: Mall_Features_data? = null
)
