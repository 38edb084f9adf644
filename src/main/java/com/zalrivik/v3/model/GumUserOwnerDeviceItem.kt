/*
 * Describes one owned device; only deviceid and registered are non-nullable, and it is Java
 * Serializable.
 */
package com.zalrivik.v3.model

import java.io.Serializable

data class GumUserOwnerDeviceItem(
    var deviceid: String,
    var devicetype: String?,
    var friendlyname: String?,
    var color: String?,
    var registered: String,
    var serial: String?
) : Serializable
