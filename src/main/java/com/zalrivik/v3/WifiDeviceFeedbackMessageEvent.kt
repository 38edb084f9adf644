package com.zalrivik.v3

import com.zalrivik.v3.model.WifiDeviceErrorMessage

/**
 * wifi传来的带秘钥的错误消息回调
 */
class WifiDeviceFeedbackMessageEvent(val key: String, val messageInfo: WifiDeviceErrorMessage?)
