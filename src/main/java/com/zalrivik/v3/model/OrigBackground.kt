package com.zalrivik.v3.model

import java.io.Serializable

/**
 * 音乐源背景图片信息
 */
data class OrigBackground(val sources: List<ProviderLogoSources> = emptyList()): Serializable
