/*
 * Holds a single key string, which is allowed to be null.
 */
package com.zalrivik.v3

class BTDoubanReloginFinishedEvent(val key: String?)
