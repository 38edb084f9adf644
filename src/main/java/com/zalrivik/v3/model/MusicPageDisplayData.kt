/*
 * Holds a serializable title and subtitle, both defaulting to empty strings.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class MusicPageDisplayData(val title: String = "", val subTitle: String = "") : Serializable
