/*
 * Holds a nullable key and a permission flag, both reassignable.
 */
package com.zalrivik.v3

class UsbPermissionEvent(var key: String?, var isPermission: Boolean)
