/*
 * Holds three booleans, isLeft, isIncase and isBle, and unlike the other classes here has no key.
 */
package com.zalrivik.v3

class AirInsideBoxEvent constructor(val isLeft : Boolean, val isIncase : Boolean, val isBle: Boolean)
