/*
 * Mutable record whose two compensation values start at -1 and whose wear state starts at 0.
 */
package com.zalrivik.v3.model

data class SmartWearCompensationInfo(
    /** 入耳状态 */
    var wearState : Int = 0,

    /** 左耳均衡补偿值 */
    var  leftEqRes: Int = -1,

    /** 右耳均衡补偿值 */
    var rightEqRes: Int = -1,

)
