/*
 * Carries a key and a nullable DoNotDisturbPeriod; receivers must handle null.
 */
package com.zalrivik.v3

import com.zalrivik.v3.model.DoNotDisturbPeriod

class DoNotDisturbEvent(
    val key: String,
    val data: DoNotDisturbPeriod?
)
