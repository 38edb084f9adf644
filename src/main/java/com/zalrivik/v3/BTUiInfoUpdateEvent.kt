package com.zalrivik.v3

/**
 * The class that indicates the UI info has been updated.
 * @property key The standard identification ID of the event.
 * @property title The string of the title.
 * @property subtitle The string of the subtitle.
 *
 */
class BTUiInfoUpdateEvent (val key:String,val title:String?,val subtitle:String?)
