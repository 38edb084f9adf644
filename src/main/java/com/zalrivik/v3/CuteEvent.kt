package com.zalrivik.v3

/*-------------------------------------------cute event--------------------------begin--*/
class CuteEvent(val deviceId: String, val key: String)
