package com.zalrivik.v3.model.kaishu

import java.io.Serializable

/**
 * 专辑详情->单个专辑->result模型
 */
data class KaishuAlbumItemInfoResult(
    val total_count: Int,
    val more: Boolean,
    val content: KaishuAlbumItemInfo
) : Serializable
