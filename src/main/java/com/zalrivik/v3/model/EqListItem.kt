package com.zalrivik.v3.model

//某个设备支持的 EQ 列表中的一项
data class EqListItem(
    var version: String = "",
    var description: String = "",
    var available: Boolean = true,
    var content: List<EqModeItem> = emptyList(),
    var data: String = "",
    var bass: BassTrebleDetail = BassTrebleDetail(),
    var middle: List<ListItemV2> = emptyList(),
    var treble: BassTrebleDetail = BassTrebleDetail(),
)
