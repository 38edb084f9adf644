/*
 * Carries a device key and info string, plus one integer constant.
 */
package com.zalrivik.v3

class AVSUrlGetEvent(val key: String, val info: String) {
    companion object {
        const val MB900H_AMAZON_GET_AUTH_URL_GET = 2304
    }
}
