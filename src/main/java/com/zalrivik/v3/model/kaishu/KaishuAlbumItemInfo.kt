package com.zalrivik.v3.model.kaishu

import java.io.Serializable

/**
 * 专辑详情->单个专辑模型
 */
data class KaishuAlbumItemInfo(
    // 专辑名
    var content_name: String,
    val content_id: String,
    val content_pic: String,
    val content_items: List<KasishuAlbumItemContentDetail>
) : Serializable
