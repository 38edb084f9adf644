package com.zalrivik.v3.util

import com.zalrivik.BuildConfig

/**
 * The app's version and the app store channel it was built for.
 */
object Manifest {
    @JvmField
    val version: String = BuildConfig.VERSION_NAME

    @JvmField
    val versionCode: Int = BuildConfig.VERSION_CODE

    @JvmStatic
    fun getVersion(): String = version

    @JvmStatic
    fun getVersionCode(): Int = versionCode

    /** The app store channel ("huawei", "baidu", "store360", "website", ...). */
    @JvmField
    val channel: String = BuildConfig.FLAVOR

    @JvmStatic
    fun getChannel(): String = channel
}
