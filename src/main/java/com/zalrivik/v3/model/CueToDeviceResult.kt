/*
 * Mutable result with a success flag, the current pack id, and pack ids and versions for default
 * and custom.
 */
package com.zalrivik.v3.model

data class CueToDeviceResult(
    //方案运行是否成功(A/B)
    var success:Boolean=false,
    var currentPackId:String="",
    var defaultPackId:String="",
    var defaultVersion:Int=0,
    //方案自定义返回码
    var customCode:Int=0,
    var customPackId:String="",
    var customVersion:Int=0
)
