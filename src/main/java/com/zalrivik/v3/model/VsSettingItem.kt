/*
 * Describes one settings entry by title, an Int type and a videoUrl.
 */
package com.zalrivik.v3.model

data class VsSettingItem(
    val title:String,
    val type:Int,
    val videoUrl: String
){
    companion object{
        /**
         * Values for type; all eight are distinct, running from 0 to 7.
         */
        const val VS_GUIDE = 0
        const val VIDEO_GUIDE = 1
        const val SET_LANGUAGE = 2
        const val LOGOUT_VS = 3
        const val MORE_INFO = 4
        const val MIC_SWITCH=5
        const val AI_HOME = 6
        const val QQ_MUSIC_AUTHOR = 7
    }
}
