package com.zalrivik.v3

/**
 * The class that send the start of the firmware upgrade status.
 * @property device_key The standard identification ID of the event.
 *
 */
class BTUpgradeStartEvent (val device_key:String)
