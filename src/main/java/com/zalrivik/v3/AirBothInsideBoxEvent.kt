/*
 * Carries a string key and two independent booleans, isLeftIncase and isRightIncase.
 */
package com.zalrivik.v3

class AirBothInsideBoxEvent constructor(val key: String, val isLeftIncase : Boolean,val isRightIncase : Boolean)
