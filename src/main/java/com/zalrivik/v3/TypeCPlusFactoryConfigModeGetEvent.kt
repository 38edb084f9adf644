/*
 * Pairs a key with an isConfigMode flag, both read-only.
 */
package com.zalrivik.v3

class TypeCPlusFactoryConfigModeGetEvent(val key: String, val isConfigMode: Boolean) {

}
