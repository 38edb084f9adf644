/*
 * Reports an icon lookup: a URL, or whether to show one.
 */
package com.zalrivik.v3.util

/**
 * 获取图标结果的回调
 */
interface ChannelIconCallback {
    fun onSuccess(url: String?)
    fun onFailure(showIcon: Boolean)
}
