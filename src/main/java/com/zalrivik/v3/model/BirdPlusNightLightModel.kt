/*
 * Keeps the state of a light that has a night-light mode and three ambience slots, and turns that
 * state into colon-separated command strings. Callers pick a slot through ambienceModeIndex,
 * either directly or via getCommandByModelIndex. Every slot-based method reads and writes through
 * getCurrentAmbienceMode, so the index must be set before a slot's colors, speed or temperature
 * are changed. The command methods return the new command string rather than sending it. The label
 * getters turn stored codes into localized text from the application context.
 */
package com.zalrivik.v3.model

import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import ext.toHexToHtmlColor

/**
 * The constant groups below are plain integer codes; they are stored in the model fields and
 * written unchanged into the command strings.
 */
const val BIRD_MAIN_MODE_1 = 1
const val BIRD_MAIN_MODE_2 = 2

const val BIRD_BRIGHTNESS_LIGHT = 1
const val BIRD_BRIGHTNESS_DARK = 2

const val BIRD_COLOR_FLOW_MODE_1 = 1
const val BIRD_COLOR_FLOW_MODE_2 = 2
const val BIRD_COLOR_FLOW_MODE_3 = 3

const val BIRD_BLE_DATA_INDEX_1 = 1
const val BIRD_BLE_DATA_INDEX_2 = 2
const val BIRD_BLE_DATA_INDEX_3 = 3

const val BIRD_LIGHT_SPEED_FAST = 1
const val BIRD_LIGHT_SPEED_MID = 2
const val BIRD_LIGHT_SPEED_SLOW = 3

/**
 * All fields are mutable, and most methods below change them while building a command, so one
 * instance carries the latest state.
 */
data class BirdPlusNightLightModel(
    var mainMode: Int = BIRD_MAIN_MODE_2,
    var colorTemperature: Int = BIRD_BRIGHTNESS_LIGHT,
    var nightLightIndex: Int = BIRD_BRIGHTNESS_LIGHT,
    var ambienceModeIndex: Int = BIRD_COLOR_FLOW_MODE_1,// 主要是记录当前到第几个模式了。
    var ambienceSpeed: String = "1",
    var ambienceMode1: AmbienceMode1? = null,
    var ambienceMode2: AmbienceMode1? = null,
    var ambienceMode3: AmbienceMode1? = null,
    var appendRGB: String? = null
) {

    /**
     * Maps index 1, 2 or 3 to its slot; any other index, or an empty slot, yields null, which
     * every caller treats as no current mode.
     */
    fun getCurrentAmbienceMode(): AmbienceMode1? {
        return when (ambienceModeIndex) {
            1 -> {
                ambienceMode1
            }
            2 -> {
                ambienceMode2
            }
            3 -> {
                ambienceMode3
            }
            else -> null
        }
    }

    /**
     * Switches the selected slot before building, so this command and all later slot calls use the
     * new index.
     */
    fun getCommandByModelIndex(index: Int): String {
        this.ambienceModeIndex = index
        return getSetRGBLightCommand()
    }

    fun setRGBSpeed(speed: String): String {
        return getSetRGBLightCommand(setSpeed = speed)
    }

    /**
     * Changes the selected slot's temperature, not the model field; setColorTemperature_2 updates
     * the model field without building a command.
     */
    fun setColorTemperature(colorTemperature: Int): String {
        return getSetRGBLightCommand(setColorTemperature = colorTemperature)
    }

    /**
     * Builds mainMode:index:speed:temperature:startR:startG:startB:endR:endG:endB from the
     * selected slot's values; each non-null argument overrides its part and is written back into
     * the slot. Example: mainMode 2, index 1, slot speed 1, temperature 1, start 255,0,0 and end
     * 0,0,255 give 2:1:1:1:255:0:0:0:0:255.
     */
    fun getSetRGBLightCommand(
        startRGB: String? = null,
        endRGB: String? = null,
        setSpeed: String? = null,
        setColorTemperature: Int? = null
    ): String {
        var currrenntStartRGB = ""
        var currentEndRGB = ""
        var currentSpeed = ""
        var setColorTemperature1 = BIRD_BRIGHTNESS_LIGHT
        val curentModel = getCurrentAmbienceMode()
        // With no selected slot, the color and speed parts stay empty and the temperature falls
        // back to BIRD_BRIGHTNESS_LIGHT.
        if (curentModel != null) {
            currrenntStartRGB = "${curentModel.startR}:${curentModel.startG}:${curentModel.startB}"
            currentEndRGB = "${curentModel.endR}:${curentModel.endG}:${curentModel.endB}"
            currentSpeed = curentModel.ambienceSpeed.toString()
            setColorTemperature1 = curentModel.colorTemperature ?: BIRD_BRIGHTNESS_LIGHT
        }

        // Colors are replaced only when both ends are given; each must hold at least three
        // colon-separated integers, otherwise the indexing or toInt throws.
        if (!startRGB.isNullOrBlank() && !endRGB.isNullOrBlank()) {
            val startCommands = startRGB.split(":")
            val endCommands = endRGB.split(":")
            getCurrentAmbienceMode()?.apply {
                this.startR = startCommands[0].toInt()
                this.startG = startCommands[1].toInt()
                this.startB = startCommands[2].toInt()
                this.endR = endCommands[0].toInt()
                this.endG = endCommands[1].toInt()
                this.endB = endCommands[2].toInt()
            }
            currrenntStartRGB =
                "${startCommands[0].toInt()}:${startCommands[1].toInt()}:${startCommands[2].toInt()}"
            currentEndRGB =
                "${endCommands[0].toInt()}:${endCommands[1].toInt()}:${endCommands[2].toInt()}"
            currentSpeed = getCurrentAmbienceMode()?.ambienceSpeed.toString()
        }

        // The speed text goes into the command as given, while the slot stores its integer value,
        // so a non-numeric speed throws here.
        if (setSpeed != null) {
            getCurrentAmbienceMode()?.apply {
                ambienceSpeed = setSpeed.toInt()
            }
            currentSpeed = setSpeed
        }

        // Runs on every call, so the model-level speed mirrors the speed text this command
        // carries; it is empty when no slot is selected and no speed is passed.
        ambienceSpeed = currentSpeed

        // This temperature belongs to the slot, not to the model's own colorTemperature field.
        if (setColorTemperature != null) {
            getCurrentAmbienceMode()?.apply {
                colorTemperature = setColorTemperature
            }
            setColorTemperature1 = setColorTemperature
        }
        return "$mainMode:$ambienceModeIndex:${currentSpeed}:$setColorTemperature1:$currrenntStartRGB:$currentEndRGB"
    }

    /**
     * Returns an empty pair when no slot is selected; otherwise each color is '#' followed by the
     * three channels formatted by toHexToHtmlColor.
     */
    fun getCurrentStartAndEndColor(): Pair<String, String> {
        var start = ""
        var end = ""
        val curentModel = getCurrentAmbienceMode()
        if (curentModel != null) {
            start =
                "#${curentModel.startR.toHexToHtmlColor()}${curentModel.startG.toHexToHtmlColor()}${curentModel.startB.toHexToHtmlColor()}"
            end =
                "#${curentModel.endR.toHexToHtmlColor()}${curentModel.endG.toHexToHtmlColor()}${curentModel.endB.toHexToHtmlColor()}"
        }
        return Pair(start, end)
    }

    /**
     * Reads the model's colorTemperature; value 1 and any unknown value give the high label, and
     * value 2 gives the low label.
     */
    fun getCurrentBrightness(): String {
        return when (colorTemperature) {
            BIRD_LIGHT_SPEED_FAST -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_brightness_hign)
            }
            BIRD_LIGHT_SPEED_MID -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_brightness_low)
            }
            else -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_brightness_hign)
            }
        }
    }

    /**
     * Speeds 2 and 3 map to medium and slow; 1, any other value or no selected slot give the fast
     * label.
     */
    fun getCurrentSpeedToString(): String {
        return when (getCurrentAmbienceMode()?.ambienceSpeed) {
            BIRD_LIGHT_SPEED_FAST -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_speed_fast)
            }
            BIRD_LIGHT_SPEED_MID -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_speed_medium)
            }
            BIRD_LIGHT_SPEED_SLOW -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_speed_slow)
            }
            else -> ZalrivikApplication.getContext()
                .getString(R.string.bird_light_mainpage_speed_fast)
        }
    }

    /**
     * Uses the same mapping as getCurrentBrightness, but applied to the selected slot's
     * temperature, so no slot gives the high label.
     */
    fun getAmbienceModeColorTemperature(): String {
        return when (getCurrentAmbienceMode()?.colorTemperature) {
            BIRD_LIGHT_SPEED_FAST -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_brightness_hign)
            }
            BIRD_LIGHT_SPEED_MID -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_brightness_low)
            }
            else -> {
                ZalrivikApplication.getContext()
                    .getString(R.string.bird_light_mainpage_brightness_hign)
            }
        }
    }

    /**
     * Null arguments keep the stored values, and both results are saved before building
     * mainMode:temperature:brightness. Example: mainMode 2, a null temperature with stored 1, and
     * index 2 give 2:1:2 and set nightLightIndex to 2.
     */
    fun getNightLightIndexMode(temperature: Int? = null, index: Int? = null) : String{
        val  color =  temperature?: this.colorTemperature
        val brightness =  index?:nightLightIndex

        this.colorTemperature = color
        this.nightLightIndex = brightness

        return "$mainMode:$color:$brightness"
    }

    fun setColorTemperature_2(colorTemperature: Int) {
        this.colorTemperature = colorTemperature
    }

    /**
     * Stores into the slot picked by ambienceModeIndex; for an index outside 1 to 3, the given
     * mode is dropped.
     */
    fun setCurrentAmbienceMode(am: AmbienceMode1) {
        when (ambienceModeIndex) {
            1 -> {
                ambienceMode1 = am
            }
            2 -> {
                ambienceMode2 = am
            }
            3 -> {
                ambienceMode3 = am
            }
        }
    }
}
