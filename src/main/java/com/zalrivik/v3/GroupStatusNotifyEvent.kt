/*
 * Carries a string key and an integer result, both read-only.
 */
package com.zalrivik.v3

class GroupStatusNotifyEvent(val key : String, val result :Int)
