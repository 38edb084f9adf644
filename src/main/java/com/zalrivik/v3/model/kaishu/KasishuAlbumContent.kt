package com.zalrivik.v3.model.kaishu

import java.io.Serializable

/**
 * 专辑列表->单个专辑数据模型
 */
data class KasishuAlbumContent(
    // 专辑ID
    val content_id: String,
    // 专辑名称
    val content_name: String,
    // 内容图片
    val content_pic: String,
    // 描述
    val content_describe: String,
    // 数目
    val content_size: Int,
    // 分类
    val content_category: String) : Serializable
