/*
 * Model keyed by its class name twice, like "LSSDPMusic::LSSDPMusic".
 */
package com.zalrivik.v3.model

class LSSDPMusic : LSSDPBase() {
    override fun getKey(): String {
        return "${this.javaClass.simpleName}::${this.javaClass.simpleName}"
    }
}
