package com.zalrivik.v3

/**
 * wifi传来的配对回调
 */
class WifiBleDeviceLegendBtPareResultEvent(
    val deviceKey: String,
    val deviceBtAddress: String,
    val status: Boolean
)
