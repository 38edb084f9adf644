/*
 * Enumerates TLV command identifiers; only one constant is declared here.
 */
package com.zalrivik.v3.util

enum class TLVCommandID {
    TLV_TEST_ANCV4
}
