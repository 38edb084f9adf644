/*
 * Declares the package-level log tag that AudioGumRequestV2 passes to GTLog.
 */
@file:JvmName("AudioGumRequestV2Kt")

package com.zalrivik.v3.net

val TAG = "AudioGumRequestV2"
