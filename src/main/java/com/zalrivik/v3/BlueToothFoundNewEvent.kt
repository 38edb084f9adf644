package com.zalrivik.v3

/**
 *
 * 发现新的蓝牙设备事件
 *
 */
class BlueToothFoundNewEvent
