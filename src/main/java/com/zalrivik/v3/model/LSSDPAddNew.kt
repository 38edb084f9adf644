/*
 * A placeholder entry whose key is its simple class name followed by two colons.
 */
package com.zalrivik.v3.model

class LSSDPAddNew : LSSDPBase() {
    override fun getKey(): String {
        return javaClass.simpleName + "::"
    }
}
