/*
 * Groups InvalidChannelBean lists by source, each null until set, and returns one list for a
 * source-type string.
 */
package com.zalrivik.v3.model

data class GumInvalidChannelContain(
        var vtuner: List<InvalidChannelBean>? = null,
        var xmly: List<InvalidChannelBean>? = null,
        var doubanfm: List<InvalidChannelBean>? = null,
        var baidu_bill: List<InvalidChannelBean>? = null,
        var baidu_artist: List<InvalidChannelBean>? = null,
        var baidu_gedan: List<InvalidChannelBean>? = null,
        var baidu_radio: List<InvalidChannelBean>? = null,
        var kaishustory:List<InvalidChannelBean>? = null
){
    fun getInvalidListFromType(srcType:String):List<InvalidChannelBean>?{
        // Matching is exact and case-sensitive: "vairable" and "vtuner" both give vtuner, and
        // "kaishu" gives kaishustory; any other string, the baidu keys included, returns null, as
        // does an unset list.
        return when(srcType){
            "vairable", "vtuner"-> vtuner
            "kaishu"->{
                kaishustory
            }
            "xmly"->{
                xmly
            }
            "doubanfm"->{
                doubanfm
            }
            else -> {null}
        }
    }
}
