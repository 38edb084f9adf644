package com.zalrivik.v3.model

//设备支持的 EQ 列表
data class EqAllV2(
    var eq_debug_v2: Devices,
)
