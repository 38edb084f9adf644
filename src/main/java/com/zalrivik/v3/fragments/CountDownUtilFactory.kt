/*
 * Supplies a new CountDownUtil instance on each invocation, and none is shared.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.util.CountDownUtil

internal object CountDownUtilFactory : () -> CountDownUtil {
    override fun invoke(): CountDownUtil {
        return CountDownUtil()
    }
}
