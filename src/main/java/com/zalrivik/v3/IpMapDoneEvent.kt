/*
 * Holds a nullable Boolean, so isCn can be true, false or null.
 */
package com.zalrivik.v3

class IpMapDoneEvent(val isCn: Boolean?)
