package com.zalrivik.v3.model

//设备支持的 EQ 列表
data class EqAll(
    var eq_debug: Devices,
)
