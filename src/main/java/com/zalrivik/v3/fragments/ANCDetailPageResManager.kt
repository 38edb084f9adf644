/*
 * Supplies the drawable and string resource ids that the ANC detail page shows, chosen by the
 * device's colour. The constructor maps a DeviceColor to a ColorIndex and stores it in the
 * companion's color field. gifs, bgs, getBg and loadingAncRes then read that field each time they
 * are called. Because the field lives in the companion, the most recently constructed instance
 * sets the colour for every instance and for any other companion user. Backgrounds come from
 * bgArray2d rows indexed by colour ordinal, scene animations are copied from GifScene into a
 * SceneIndex-ordered array, and mode names come from a table indexed by ModeNameIndex ordinal.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor

class ANCDetailPageResManager(deviceColor: DeviceColor) {
    /**
     * Starts at close. In the array built by toResArray_Gif, close's slot (ordinal 14) is never
     * filled and stays 0.
     */
    var scene =  SceneIndex.close
    companion object {
        val colorNumber = 3
        /**
         * The ordinals white 0, black 1, pink 2, green 3, gray 4 select rows of bgArray2d and must
         * keep the same order as the arrays listed there.
         */
        enum class ColorIndex {
            white,
            black,
            pink,
            green,
            gray
        }

        /**
         * Ordinals 0 to 7 are the eight ANC levels, 8 is CityMix and 9 is Karaoke. Max has ordinal
         * 10, which equals the length of every background row, so it counts the entries rather
         * than naming one.
         */
        enum class BgIndex {
            AncLevel1,
            AncLevel2,
            AncLevel3,
            AncLevel4,
            AncLevel5,
            AncLevel6,
            AncLevel7,
            AncLevel8,
            CityMix,
            Karaoke,
            Max
        }
        //使用枚举 强制保存与 ColorIndex 对应的位置
        val bgWhite =
                intArrayOf(
                        R.drawable.anc_level_white_01,
                        R.drawable.anc_level_white_02,
                        R.drawable.anc_level_white_03,
                        R.drawable.anc_level_white_04,
                        R.drawable.anc_level_white_05,
                        R.drawable.anc_level_white_06,
                        R.drawable.anc_level_white_07,
                        R.drawable.anc_level_white_08,
                        R.drawable.citymix_white_bg,
                        R.drawable.bg_karaoke_white
                )
        val bgBlack =
                intArrayOf(
                        R.drawable.anc_level_black_01,
                        R.drawable.anc_level_black_02,
                        R.drawable.anc_level_black_03,
                        R.drawable.anc_level_black_04,
                        R.drawable.anc_level_black_05,
                        R.drawable.anc_level_black_06,
                        R.drawable.anc_level_black_07,
                        R.drawable.anc_level_black_08,
                        R.drawable.citymix_black_bg,
                        R.drawable.bg_karaoke_black
                )
        /**
         * In pink's row, the Karaoke slot reuses the white karaoke background; green's row does
         * the same.
         */
        val bgpink =
                intArrayOf(
                        R.drawable.anc_level_pink_01,
                        R.drawable.anc_level_pink_02,
                        R.drawable.anc_level_pink_03,
                        R.drawable.anc_level_pink_04,
                        R.drawable.anc_level_pink_05,
                        R.drawable.anc_level_pink_06,
                        R.drawable.anc_level_pink_07,
                        R.drawable.anc_level_pink_08,
                        R.drawable.anc_level_pink_bg,
                        R.drawable.bg_karaoke_white
                )
        val bgGreen =
                intArrayOf(
                        R.drawable.anc_level_green_01,
                        R.drawable.anc_level_green_02,
                        R.drawable.anc_level_green_03,
                        R.drawable.anc_level_green_04,
                        R.drawable.anc_level_green_05,
                        R.drawable.anc_level_green_06,
                        R.drawable.anc_level_green_07,
                        R.drawable.anc_level_green_08,
                        R.drawable.anc_level_green_bg,
                        R.drawable.bg_karaoke_white
                )
        /**
         * Holds exactly the same ids as bgWhite, so gray devices show the white backgrounds.
         */
        val bgGray =
                intArrayOf(
                        R.drawable.anc_level_white_01,
                        R.drawable.anc_level_white_02,
                        R.drawable.anc_level_white_03,
                        R.drawable.anc_level_white_04,
                        R.drawable.anc_level_white_05,
                        R.drawable.anc_level_white_06,
                        R.drawable.anc_level_white_07,
                        R.drawable.anc_level_white_08,
                        R.drawable.citymix_white_bg,
                        R.drawable.bg_karaoke_white
                )
        /**
         * Rows follow ColorIndex order, so color.ordinal picks the row directly. For example, pink
         * (ordinal 2) selects bgpink, and each row is then indexed by BgIndex ordinal.
         */
        val bgArray2d =
                arrayOf(bgWhite, bgBlack, bgpink, bgGreen, bgGray)
        /**
         * Ordinals 0 to 13 (traval to CallingAir3) match GifScene's constructor parameter order
         * and the slots that toResArray_Gif fills. close is 14 and max is 15, so
         * SceneIndex.max.ordinal gives an array of 15 entries whose last slot stays 0.
         */
        enum class SceneIndex {
            traval,
            coffee,
            office,
            TT,
            Wind,
            Karaoke,
            Walking,
            Standing,
            Quiet,
            Standing2,
            Calling,
            Calling_Waking,
            Running,
            CallingAir3,
            close,
            max
        }

        /**
         * Each ordinal indexes modeNamesInCycle, and both hold 20 entries. Inserting or reordering
         * a value here needs a matching change at the same position in that array, otherwise names
         * shift onto the wrong modes.
         */
        enum class ModeNameIndex {
            //城市 模式 描述 按照这个排序
            traval,
            coffee,
            office,
            TT,
            Wind,
            Karaoke,
            Walking,
            /**
             * Standing's slot in modeNamesInCycle holds 0 instead of a string id, so
             * getModeNameInCycle(Standing) returns 0 and callers must handle that before resolving
             * a string.
             */
            Standing,
            Loading,
            /**
             * CityMixHigh, CityMixMiddle and CityMixLow map to the level4, level3 and level2 name
             * strings respectively; Walking2 further down maps to level1.
             */
            CityMixHigh,
            CityMixMiddle,
            CityMixLow,
            close,
            Quiet,
            Normal,
            Noise,
            Walking2,
            Calling,
            CitiMixIsOff,
            NoiseAir3
        }
        //只有顺序正确, 才不会出错
        val modeNamesInCycle =
                intArrayOf(
                        R.string.text_citymix_manual_level4_name
                        , R.string.text_citymix_manual_level3_name
                        , R.string.text_citymix_manual_level2_name
                        , R.string.text_citymix_mode_transparency_des
                        , R.string.text_citymix_mode_smart_wind
                        , R.string.text_citymix_mode_karaoke_volume
                        , R.string.text_citymix_smart_walking
                        , 0
                        , R.string.text_citymix_smart_testing
                        , R.string.text_citymix_level4_name
                        , R.string.text_citymix_level3_name
                        , R.string.text_citymix_level2_name
                        , R.string.anc_noise_cancelling_notice
                        , R.string.text_citymix_mode_smart_quiet
                        , R.string.text_citymix_mode_smart_normal
                        , R.string.text_citymix_mode_smart_noise
                        , R.string.text_citymix_level1_name
                        , R.string.text_citymix_mode_smart_talking
                        , R.string.text_citymix_mode_max
                        , R.string.text_citymix_mode_smart_noise_airplus3
                )
        /**
         * Each colour entry carries one animation id per scene. toResArray_Gif copies the
         * properties by name into positions 0 to 13, so a new scene needs a property here, a value
         * in every entry, a SceneIndex value before close, and a matching assignment in every
         * branch of toResArray_Gif.
         */
        enum class GifScene(
                val traval: Int,
                val coffee: Int,
                val office: Int,
                val TT: Int,
                val Wind: Int,
                val Karaoke: Int,
                val Walking: Int,
                val Standing: Int,
                val Quiet: Int,
                val Standing2: Int,
                val Calling: Int,
                val Calling_Waking: Int,
                val Running: Int,
                var CallingAir3: Int
        ) {
            /** 这里参数顺序非常关键 */
            white(
                    R.drawable.manual_04_travel_black,
                    R.drawable.manual_03_coffee_black,
                    R.drawable.manual_02_office_black,
                    R.drawable.manual_01_road_black,
                    R.drawable.wind_noise_black,
                    R.drawable.karaoke_black,
                    R.drawable.walking_mode_black,
                    R.drawable.standing_black,
                    R.drawable.comfort_quiet_black,
                    R.drawable.comfort_standing_black,
                    R.drawable.comfort_comunicating_black,
                    R.drawable.comfort_walking_comunicating_black,
                    R.drawable.anc_running_white_gif,
                    R.drawable.anc_calling_white
            ),
            black(
                    R.drawable.manual_04_travel_white,
                    R.drawable.manual_03_coffee_white,
                    R.drawable.manual_02_office_white,
                    R.drawable.manual_01_road_white,
                    R.drawable.wind_noise_white,
                    R.drawable.karaoke_white,
                    R.drawable.walking_mode_white,
                    R.drawable.standing_white,
                    R.drawable.comfort_quiet_white,
                    R.drawable.comfort_standing_white,
                    R.drawable.comfort_comunicating_white,
                    R.drawable.comfort_walking_comunicating_white,
                    R.drawable.anc_running_black_gif,
                    R.drawable.anc_calling_black
            ),
            pink(
                R.drawable.manual_04_travel_pink,
                R.drawable.manual_03_coffee_pink,
                R.drawable.manual_02_office_pink,
                R.drawable.manual_01_road_pink,
                R.drawable.wind_noise_pink,
                R.drawable.karaoke_white,
                R.drawable.walking_mode_pink,
                R.drawable.standing_pink,
                R.drawable.comfort_quiet_for_pink,
                R.drawable.comfort_standing_for_pink,
                R.drawable.comfort_comunicating_for_pink,
                R.drawable.comfort_walking_comunicating_for_pink,
                R.drawable.anc_running_pink_gif,
                R.drawable.anc_calling_pink
            ),
            green(
                R.drawable.manual_04_travel_white,
                R.drawable.manual_03_coffee_white,
                R.drawable.manual_02_office_white,
                R.drawable.manual_01_road_white,
                R.drawable.wind_noise_green,
                R.drawable.karaoke_white,
                R.drawable.walking_mode_white,
                R.drawable.standing_white,
                R.drawable.comfort_quiet_white,
                R.drawable.comfort_standing_white,
                R.drawable.comfort_comunicating_white,
                R.drawable.comfort_walking_comunicating_white,
                R.drawable.anc_running_green_gif,
                R.drawable.anc_calling_gray
            ),
            gray(
                R.drawable.manual_04_travel_black,
                R.drawable.manual_03_coffee_black,
                R.drawable.manual_02_office_black,
                R.drawable.manual_01_road_black,
                R.drawable.wind_noise_black,
                R.drawable.karaoke_black,
                R.drawable.walking_mode_black,
                R.drawable.standing_black,
                R.drawable.comfort_quiet_black,
                R.drawable.comfort_standing_black,
                R.drawable.comfort_comunicating_black,
                R.drawable.comfort_walking_comunicating_black,
                R.drawable.anc_running_white_gif,
                R.drawable.anc_calling_white
            );
        }

        /**
         * Each entry holds the opposite-toned animation: black carries the white animation, white
         * carries the black one, and pink carries the white one. loadingAncRes decides which entry
         * a colour uses.
         */
        @Suppress("EXPERIMENTAL_API_USAGE")
        enum class LoadingAnc(
                val drawable: Int
        ) {
            black(R.drawable.loading_anc_white_anim),
            white(R.drawable.loading_anc_black_anim),
            pink(R.drawable.loading_anc_white_anim);
        }
        /**
         * Builds a new array of SceneIndex.max.ordinal = 15 ids and copies the chosen colour's 14
         * GifScene properties into slots 0 to 13. Slot 14 (close) stays 0. The result depends only
         * on the argument, not on the companion color.
         */
        fun toResArray_Gif(color: ColorIndex): IntArray {
            val res =   IntArray(SceneIndex.max.ordinal)
            when(color) {
                ColorIndex.white-> {
                    res[0] = GifScene.white.traval
                    res[1] = GifScene.white.coffee
                    res[2] = GifScene.white.office
                    res[3] = GifScene.white.TT
                    res[4] = GifScene.white.Wind
                    res[5] = GifScene.white.Karaoke
                    res[6] = GifScene.white.Walking
                    res[7] = GifScene.white.Standing
                    res[8] = GifScene.white.Quiet
                    res[9] = GifScene.white.Standing2
                    res[10] = GifScene.white.Calling
                    res[11] = GifScene.white.Calling_Waking
                    res[12] = GifScene.white.Running
                    res[13] = GifScene.white.CallingAir3
                }
                // Gray copies the same ids as white, since the two GifScene entries list identical
                // drawables.
                ColorIndex.gray-> {
                    res[0] = GifScene.gray.traval
                    res[1] = GifScene.gray.coffee
                    res[2] = GifScene.gray.office
                    res[3] = GifScene.gray.TT
                    res[4] = GifScene.gray.Wind
                    res[5] = GifScene.gray.Karaoke
                    res[6] = GifScene.gray.Walking
                    res[7] = GifScene.gray.Standing
                    res[8] = GifScene.gray.Quiet
                    res[9] = GifScene.gray.Standing2
                    res[10] = GifScene.gray.Calling
                    res[11] = GifScene.gray.Calling_Waking
                    res[12] = GifScene.gray.Running
                    res[13] = GifScene.gray.CallingAir3
                }
                // Green's entry reuses most of black's white-toned drawables but has its own wind,
                // running and calling ids.
                ColorIndex.green-> {
                    res[0] = GifScene.green.traval
                    res[1] = GifScene.green.coffee
                    res[2] = GifScene.green.office
                    res[3] = GifScene.green.TT
                    res[4] = GifScene.green.Wind
                    res[5] = GifScene.green.Karaoke
                    res[6] = GifScene.green.Walking
                    res[7] = GifScene.green.Standing
                    res[8] = GifScene.green.Quiet
                    res[9] = GifScene.green.Standing2
                    res[10] = GifScene.green.Calling
                    res[11] = GifScene.green.Calling_Waking
                    res[12] = GifScene.green.Running
                    res[13] = GifScene.green.CallingAir3
                }
                ColorIndex.pink ->{
                    res[0] = GifScene.pink.traval
                    res[1] = GifScene.pink.coffee
                    res[2] = GifScene.pink.office
                    res[3] = GifScene.pink.TT
                    res[4] = GifScene.pink.Wind
                    res[5] = GifScene.pink.Karaoke
                    res[6] = GifScene.pink.Walking
                    res[7] = GifScene.pink.Standing
                    res[8] = GifScene.pink.Quiet
                    res[9] = GifScene.pink.Standing2
                    res[10] = GifScene.pink.Calling
                    res[11] = GifScene.pink.Calling_Waking
                    res[12] = GifScene.pink.Running
                    res[13] = GifScene.pink.CallingAir3
                }
                ColorIndex.black ->{
                    res[0] = GifScene.black.traval
                    res[1] = GifScene.black.coffee
                    res[2] = GifScene.black.office
                    res[3] = GifScene.black.TT
                    res[4] = GifScene.black.Wind
                    res[5] = GifScene.black.Karaoke
                    res[6] = GifScene.black.Walking
                    res[7] = GifScene.black.Standing
                    res[8] = GifScene.black.Quiet
                    res[9] = GifScene.black.Standing2
                    res[10] = GifScene.black.Calling
                    res[11] = GifScene.black.Calling_Waking
                    res[12] = GifScene.black.Running
                    res[13] = GifScene.black.CallingAir3
                }
                else ->{}
            }
            // A fresh array is returned on every call, so callers may change it without affecting
            // GifScene or later calls.
            return res;
        }
        /**
         * Shared by every instance and by companion code. It reads white until the first instance
         * is constructed, and each new instance overwrites it in init.
         */
        var color  = ColorIndex.white
    }

    /**
     * Only the five listed DeviceColor values get their own colour; every other value, including
     * any added later, falls back to white.
     */
    init {
        color = when(deviceColor) {
            DeviceColor.STORMY_BLACK_FOR_TYPEC -> ColorIndex.black
            DeviceColor.CLOUDY_WHITE_FOR_TYPEC -> ColorIndex.white
            DeviceColor.ROSE_PINK_FOR_TYPEC -> ColorIndex.pink
            DeviceColor.GREEN_FOR_AIR -> ColorIndex.green
            DeviceColor.GRAY_FOR_AIRPLUSE35141 -> ColorIndex.gray
            else -> ColorIndex.white
        }
    }
    //只管返回 gif的 图片地址. 其它自己处理
    val gifs : IntArray get() = toResArray_Gif(color)
    /**
     * Returns the row object stored in bgArray2d, not a copy, so writing into it changes the
     * backgrounds seen by every instance.
     */
    val bgs : IntArray get() = bgArray2d[color.ordinal]
    /**
     * Example: with color black and CityMix, row 1 and slot 8 give citymix_black_bg. Only values
     * before Max address an entry, because Max's ordinal 10 equals the row length.
     */
    fun getBg(index : BgIndex): Int {
        return bgArray2d[color.ordinal][index.ordinal]
    }
    /**
     * Takes a raw position in the range 0 to 9, laid out like BgIndex ordinals, for callers that
     * already hold a level number.
     */
    fun getBg(index : Int): Int {
        return bgArray2d[color.ordinal][index]
    }



    // Loading animation in the contrasting colour of the device
    val loadingAncRes: Int
        get() = when (color) {
            // Green falls to else and gets pink's entry, the white animation.
            ColorIndex.white, ColorIndex.gray->  LoadingAnc.white.drawable
            // Black gets LoadingAnc.black, whose drawable is the white-toned animation.
            ColorIndex.black->  LoadingAnc.black.drawable
            else->LoadingAnc.pink.drawable
        }


    /**
     * ANC 模式名称
     */
    fun getModeNameInCycle(index : ModeNameIndex) = modeNamesInCycle[index.ordinal]
}
