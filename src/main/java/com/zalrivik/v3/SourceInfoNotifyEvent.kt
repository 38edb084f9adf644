/*
 * Pairs a key string with a SourceInfo, both read-only after construction.
 */
package com.zalrivik.v3

import com.zalrivik.v3.luci.SourceInfo

class SourceInfoNotifyEvent(val key: String, val info: SourceInfo) {

}
