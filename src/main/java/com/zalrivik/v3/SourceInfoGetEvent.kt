/*
 * Pairs a key with a SourceInfo value; neither can be reassigned.
 */
package com.zalrivik.v3

import com.zalrivik.v3.luci.SourceInfo

class SourceInfoGetEvent(val key: String, val info: SourceInfo) {
}
