/*
 * Describes one AI service entry parsed from config: its name, login and registration flags, and
 * supported countries and devices.
 */
package com.zalrivik.v3.model

/**
 * Description ai 类型
 *
 */
data class AIType(val ai_name:String,
                  val ai_login:Boolean,
                  val ai_device_register:Boolean,
                  val support_country:List<String> = emptyList(),
                  val support_device:List<DeviceTypeKT> = emptyList()){

    companion object {
        val AI_TYPE_ALEXA = "ai_amazon_alexa"
    }
}
