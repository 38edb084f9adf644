/*
 * Carries mutable status and progress integers, compared by object identity.
 */
package com.zalrivik.v3

class AppDownloadStatusEvent (var status:Int,var progress:Int)
