/*
 * Serializable holder for a tab bar button's selected and unselected image links, type and dates,
 * all optional.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class TabbarBtnImageProfile(
    val link: String? = null,
    val link_unselected: String? = null,
    val image_type: String? = null,
    val updatedate:String? = null,
    val expiredate: String? = null,
):Serializable
