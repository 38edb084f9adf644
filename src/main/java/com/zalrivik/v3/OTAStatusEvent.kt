/*
 * Carries a string key plus integer status and code values, all read-only.
 */
package com.zalrivik.v3

class OTAStatusEvent(val key: String, val status: Int, val code: Int)
