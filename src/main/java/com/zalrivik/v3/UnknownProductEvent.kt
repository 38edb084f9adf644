/*
 * Carries an Int error code; the companion constants 1 to 3 name the codes it is compared against.
 */
package com.zalrivik.v3

class UnknownProductEvent(val errCode: Int) {
    companion object {
        const val UNKNOWN_PRODUCT_TYPE = 1 //机型id
        const val UNKNOWN_PRODUCT_SN = 2  //机身编号sn
        const val UNKNOWN_PRODUCT_MODEL = 3
    }
}
