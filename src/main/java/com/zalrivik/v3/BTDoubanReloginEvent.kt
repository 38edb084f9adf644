package com.zalrivik.v3

/**
 * Posted when the Douban channel on the Bluetooth device with this key needs a new sign-in.
 */
class BTDoubanReloginEvent(val key: String)
