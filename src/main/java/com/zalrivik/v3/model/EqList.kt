package com.zalrivik.v3.model

//某个设备支持的 EQ 列表
data class EqList(
    var list: List<EqListItem> = emptyList(),
)
