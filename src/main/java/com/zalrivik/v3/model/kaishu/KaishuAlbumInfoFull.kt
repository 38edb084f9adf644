package com.zalrivik.v3.model.kaishu

import java.io.Serializable

/**
 * KaishuAlbumInfo 完整版
 */
data class KaishuAlbumInfoFull(
    val errcode: Int = 0,
    val errmsg: String,
    val result: KaishuAlbumInfo
) : Serializable
