package com.zalrivik.v3

/**
 * Posted when the ANC V3 settings of the device with this key were read from it.
 */
class ANCV3FromDeviceEvent(val key: String)
