/*
 * Carries a key, an integer source id and message text.
 */
package com.zalrivik.v3

class BTChannelErrorEvent (val key:String,val sourceId:Int,val message:String)
