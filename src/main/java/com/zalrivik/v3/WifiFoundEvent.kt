package com.zalrivik.v3

import com.zalrivik.v3.model.ConnectPoint

/**
 * 搜索到的wifi列表
 */
class WifiFoundEvent(val connectPoints: Map<String, ConnectPoint>)
