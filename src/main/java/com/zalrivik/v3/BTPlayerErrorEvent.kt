package com.zalrivik.v3

/**
 * The class for notifying error information from remote speaker device.
 * @property key The standard identification ID of the event.
 * @property sourceId The current audio source.
 * @property message The error message.
 */
class BTPlayerErrorEvent (val key:String,val sourceId:Int,val message:String)
