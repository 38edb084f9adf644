/*
 * Reads fixed character positions of a serial string into date, product type, check, color, model
 * and PCB fields at construction. A value shorter than 16 characters throws, because index 15 is
 * read.
 */
package com.zalrivik.v3.model

import com.zalrivik.v3.util.GTLog

class SerialNumber(val value:String) {
    private val TAG = "SerialNumber"
    val date:String = value.substring(0,4)
    val product_type = findPType(value[5])
    val checkCode = value.substring(6,7)+value.subSequence(14,15)
    val colorCode = value[10]
    val modelNumber = findModelNumber(value.substring(7,10))
    val pcbVersion = value[15]
    fun findPType(c: Char) : PRODUCT_TYPE {
        PRODUCT_TYPE.values().forEach {
            // NONE is skipped, so 'I' resolves to PTYPE_Inear, which uses the same character as
            // NONE.
            if(it != PRODUCT_TYPE.PTYPE_NONE && c == it.type) {
                return it
            }
        }
        GTLog.e(TAG,"sn is error "+value)
        return PRODUCT_TYPE.PTYPE_NONE;
    }
    fun  findModelNumber(str : String) :MODEL_NUMBER{
        // Needs an exact three-character match, so "030" gives AIRLITE; any other code is logged
        // and returns NONE.
        MODEL_NUMBER.values().forEach {
            if(str == it.str) {
                return it
            }
        }
        GTLog.e(TAG,"sn is error "+value)
        return MODEL_NUMBER.NONE
    }
    enum class PRODUCT_TYPE(val type:Char) {
        PTYPE_NONE('I'),
        PTYPE_WiFi('H'),
        PTYPE_GO('G'),
        PTYPE_Onear('P'),
        PTYPE_Inear('I'),
        PTYPE_HalfInear('W'),
        PTYPE_Cute('S')
    }
    enum class MODEL_NUMBER(val str: String){
        NONE("000"),
        AIRLITE("030")
    }
}
