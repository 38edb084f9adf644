/*
 * Model keyed by its class name followed by two semicolons.
 */
package com.zalrivik.v3.model

class LSSDPNeaybyDevices: LSSDPBase() {
    override fun getKey(): String {
        return "${javaClass.simpleName};;"
    }
}
