package com.zalrivik.v3

/**
 * The class for the previous and next control status.
 * @property key The standard identification ID of the event.
 * @property preStatus The pre status.
 * @property nextStatus The next status.
 */
class BTPlayControlPreNextEvent(val key:String,val preStatus:Boolean, val nextStatus:Boolean)
