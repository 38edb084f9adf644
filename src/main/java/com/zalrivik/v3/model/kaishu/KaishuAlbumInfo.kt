package com.zalrivik.v3.model.kaishu

import java.io.Serializable

/**
 * 专辑列表根模型
 */
data class KaishuAlbumInfo(
    val total_count: Int = 0,
    val more:Boolean,
    val contents: List<KasishuAlbumContent>): Serializable
