package com.zalrivik.v3

import com.zalrivik.v3.model.WifiDeviceOwnerFull

/**
 * 用户信息更改的messageEvent
 */
data class UserInfoChangedMessageEvent(
    val key: String,
    val userInfo: WifiDeviceOwnerFull?,
)
