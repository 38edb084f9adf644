package com.zalrivik.v3.activities

/**
 * Every index defaults to -1. The Index3 and Index3s fields pair up per ear and tap count,
 * separate from the psap set.
 */
data class GestureByUser(
    /**
     * 左耳 双击
     */
    var left2ClickIndex3: Int = -1,

    /**
     * 左耳 三击
     */
    var left3ClickIndex3: Int = -1,

    var left2ClickIndex3s: Int = -1,
    var left3ClickIndex3s: Int = -1,

    /**
     * 右耳 双击
     */
    var right2ClickIndex3: Int = -1,

    /**
     * 右耳 三击
     */
    var right3ClickIndex3: Int = -1,

    var right2ClickIndex3s: Int = -1,
    var right3ClickIndex3s: Int = -1,

    /**
     * psap 左耳 双击
     */
    var psapLeft2ClickIndex: Int = -1,

    /**
     * psap 左耳 三击
     */
    var psapLeft3ClickIndex: Int = -1,

    /**
     * psap 右耳 双击
     */
    var psapRight2ClickIndex: Int = -1,

    /**
     * psap 右耳 三击
     */
    var psapRight3ClickIndex: Int = -1,
)
