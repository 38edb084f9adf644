package com.zalrivik.v3.model.kaishu

import java.io.Serializable

/**
 * KaishuAlbumItemInfo 完整版
 */
data class KaishuAlbumItemInfoFull(
    val errcode: Int,
    val errmsg: String,
    val result: KaishuAlbumItemInfoResult
) : Serializable
