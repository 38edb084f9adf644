/*
 * Holds a mutable key together with a show flag in one data class.
 */
package com.zalrivik.v3

data class ShowCurrentConnectDeviceCard(var key:String, var show:Boolean)
