/*
 * Carries a message string with group and single keys, either of which may be null.
 */
package com.zalrivik.v3

class MessageInfoInSsEvent(val groupKey: String?,val singleKey: String?, val message :String)
