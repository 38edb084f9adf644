package com.zalrivik.v3

/**
 * 语音提示事件
 * @param result true-有语音提示，false-无语音提示
 */
data class VoicePromptStateEvent(val key: String, val result : Boolean)
