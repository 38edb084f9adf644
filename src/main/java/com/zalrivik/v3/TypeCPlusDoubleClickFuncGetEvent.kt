/*
 * Pairs a key with an on flag, both fixed at construction.
 */
package com.zalrivik.v3

class TypeCPlusDoubleClickFuncGetEvent(val key: String, val on: Boolean) {

}
