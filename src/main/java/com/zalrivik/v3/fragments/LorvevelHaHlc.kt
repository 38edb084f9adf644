/*
 * Mutable holder pairing a url with optional IgFun1 and IgFun2 values.
 */
package com.zalrivik.v3.fragments

data class LorvevelHaHlc(
    var url: String = "",
    var first: IgFun1? = IgFun1(),
    var second: IgFun2? = IgFun2()
)
