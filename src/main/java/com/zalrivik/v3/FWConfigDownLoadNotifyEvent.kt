/*
 * Holds a key and an integer progress; its range is not checked here.
 */
package com.zalrivik.v3

class FWConfigDownLoadNotifyEvent(val key: String, val progress: Int)
