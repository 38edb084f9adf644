package com.zalrivik.v3

/**
 * Posted when the left/right ear settings of the earbuds with this key changed.
 */
class LeftRightEarSettingEvent(val key: String)
