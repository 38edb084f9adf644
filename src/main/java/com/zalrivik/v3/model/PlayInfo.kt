/*
 * Turns a possibly null PlayEvent into the titles, channel names, icons, identities and durations
 * shown for the current playback. Each accessor first returns an empty string, zero or an empty
 * MusicPageDisplayData when there is no event or its source is empty. It then branches on the
 * source kind: "avs" events read the item and its orig block, "playable" events read the playable
 * block, and the rest read sourcedata and item. Private flags compare item.service with provider
 * names to decide which field each getter reads. The class keeps no mutable state, so every getter
 * recomputes from playevent and may be called in any order.
 */
package com.zalrivik.v3.model

import android.text.TextUtils
import com.zalrivik.R
import java.io.Serializable

data class PlayInfo(
    val starttime: Int = 0,
    val currenttime: Int = 0,
    val playevent: PlayEvent?
) : Serializable {
    fun getChannelType(): String {
        if (playevent == null) {
            return ""
        }
        // Inside this block, each "?: return" leaves the whole function with "", not just the
        // current branch.
        if (playevent.source != "") {
            return when {
                isGumMusic -> playevent.playable?.parameters?.service ?: return ""
                isAvs -> {
                    val orig = playevent.item?.orig?.header ?: ""
                    when {
                        // For iHeartRadio, an empty item name marks live radio, which shows
                        // item.service. Otherwise the orig header is shown.
                        isIHearRadio -> if (isIHearLiveRadio) {
                            playevent.item?.service ?: return ""
                        } else orig
                        // When the Amazon Music header is empty, the when falls through to the
                        // Audible check and then to item.service.
                        isAmazonMusic && !TextUtils.isEmpty(orig) -> orig
                        isAudible -> {
                            val subtext = playevent.item?.orig?.headerSubtext1 ?: ""
                            if (subtext != "") subtext else orig
                        }
                        else -> playevent.item?.service ?: return ""
                    }
                }
                else -> playevent.sourcedata?.service ?: return ""
            }
        }
        return ""
    }

    /**
     * A missing item or a missing name also counts as live radio, because both give "".
     */
    private val isIHearLiveRadio: Boolean
        get() = (playevent?.item?.name ?: "") == ""

    /**
     * Only "playable" events use the playable id. Avs and every other source use sourcedata.ref.
     */
    fun getChannelIdentity(): String {
        if (playevent == null) {
            return ""
        }
        if (playevent.source != "") {
            return if (isGumMusic) {
                playevent.playable?.id ?: return ""
            } else playevent.sourcedata?.ref ?: return ""
        }
        return ""
    }

    fun getTitle(): String {
        if (playevent == null || playevent.source == "") return ""
        val name: String = playevent.item?.name ?: ""
        // The branch order matters: an avs event that has no item still takes the avs path, so it
        // gives name, which is "".
        return if (isAvs) {
            when {
                isIHearRadio -> if (isIHearLiveRadio) {
                    playevent.item?.orig?.header ?: return ""
                } else name
                // The elvis binds inside the if-branch, so the return only fires when the name is
                // empty and titleSubtext1 is null.
                isTuneIn -> if (name == "") playevent.item?.orig?.titleSubtext1
                    ?: return "" else name
                isAudible -> {
                    val subtext = playevent.item?.orig?.titleSubtext1 ?: ""
                    if (subtext != "") subtext else name
                }
                else -> name
            }
        } else if (playevent.item == null) {
            playevent.sourcedata?.name ?: return ""
        } else {
            // Non-avs titles join name and artist, e.g. "Song" and "Band" give "Song / Band". An
            // empty name shows the artist alone, and an empty artist shows the name alone.
            val artist = playevent.item?.artistdisplayname ?: ""
            if (name == "") {
                artist
            } else {
                if (artist != "") {
                    "$name / $artist"
                } else {
                    name
                }
            }
        }
    }

    fun getSubTitle(): String {
        if (playevent == null) return ""
        return if (playevent.source != "") {
            if (!isAvs) {
                // vTuner sources never show a subtitle, even when sourcedata has a name.
                if (isVTuner()) {
                    return ""
                }
                val name = playevent.sourcedata?.name ?: ""
                val album = playevent.item?.albumname ?: ""
                // Spotify puts a non-empty album ahead of the sourcedata name. Other non-avs
                // sources show the name and fall back to the album only when the name is empty.
                return if (isSpotify && !TextUtils.isEmpty(album)) {
                    return album
                } else {
                    if (TextUtils.isEmpty(name)) {
                        if (TextUtils.isEmpty(album)) {
                            return ""
                        }
                        return album
                    }
                    name
                }
            } else if (isTuneIn && TextUtils.isEmpty(playevent.item?.name)) {
                return ""
            } else if (isAudible) {
                playevent.item?.orig?.header ?: return ""
            } else {
                playevent.item?.orig?.titleSubtext1 ?: return ""
            }
        } else {
            return ""
        }
    }

    fun getChannelName(): String {
        if (playevent == null) return ""
        return if (playevent.source != "") {
            if (isGumMusic) {
                playevent.playable?.name ?: return ""
            } else {
                playevent.sourcedata?.name ?: return ""
            }
        } else ""
    }

    fun getItemIcon(): String {
        var imageUrl = ""
        if (playevent != null) {
            // This is the only getter that also treats a null source as empty.
            if (playevent.source == null || playevent.source == "") {
                return imageUrl
            }
            if (isAvs) {
                val lists: List<ProviderLogoSources> = playevent.item?.orig?.art?.sources ?: emptyList()
                if (!lists.isEmpty()) {
                    // Avs art takes the last entry of the sources list, and a null url there gives
                    // "". Other sources take the first picture.
                    imageUrl = lists[lists.size - 1].url ?: ""
                }
            } else {
                val iconArr: List<String> = playevent.item?.picture ?: emptyList()
                if (!iconArr.isEmpty()) {
                    imageUrl = iconArr[0]
                }
            }
        }
        return imageUrl
    }

    val musicPageDisplayData: MusicPageDisplayData
        get() {

            val playEvent = playevent ?: return MusicPageDisplayData()
            if (playEvent.source == "") {
                return MusicPageDisplayData()
            }
            //item 中title
            val itemName = playEvent.item?.name ?: ""
            //item 中的artitst
            val itemArtist = playEvent.item?.artistdisplayname ?: ""
            //sourceData name
            val sourceDataName = playEvent.sourcedata?.name ?: ""
            //item里面的专辑名
            val itemAlbumName = playEvent.item?.albumname ?: ""

            // The candidates are listed in priority order. Assigning an empty value leaves a slot
            // empty, so empty entries are skipped. For example, "", "Band", "", "Album" gives main
            // "Band" and sub "Album".
            val dataList = arrayListOf<String>(itemName, itemArtist, sourceDataName, itemAlbumName)
            var mainTitle = ""
            var subTitle = ""
            for (data in dataList) {
                if (TextUtils.isEmpty(mainTitle)) {
                    // 找主 标题
                    mainTitle = data
                } else if (TextUtils.isEmpty(subTitle)) {
                    // 找副 标题
                    subTitle = data
                } else {
                    // Stops once both slots are filled, so later candidates are ignored.
                    break
                }
            }
            return MusicPageDisplayData(mainTitle, subTitle)
        }

    val sourceIconId: Int
        get() {
            if (playevent == null || playevent.source == "") {
                return 0
            }
            // Only avs events get a provider icon. The first matching flag wins, and 0 means no
            // icon.
            return if (isAvs) {
                when {
                    isTuneIn -> R.drawable.icon_source_tunein
                    isAmazonMusic -> R.drawable.icon_source_amazon_music
                    isIHearRadio -> R.drawable.icon_source_iheart_radio
                    isDeezer -> R.drawable.icon_source_deezer
                    isSiriusXM -> R.drawable.icon_source_sirius_xm
                    isKindle -> R.drawable.icon_source_kindle
                    isAudible -> R.drawable.icon_source_audible
                    else -> 0
                }
            } else {
                0
            }
        }

    val channelAttribution: String
        get() {
            return if (playevent == null || playevent.source == "") {
                ""
            } else playevent.item?.attribution ?: ""
        }

    val channelUserName: String
        get() {
            return if (playevent == null || playevent.source == "") {
                ""
            } else playevent.sourcedata?.username ?: ""
        }

    /**
     * 总毫秒数
     *
     * @return 毫秒数
     */
    fun getMediaLengthInMilliseconds(): Long {
        // A null playevent is not avs, so it takes the duration branch and gives 0.
        return if (isAvs) {
            // Kindle always reports 0, even when orig carries a length.
            if (isKindle) {
                0
            } else playevent?.item?.orig?.mediaLengthInMilliseconds ?: 0
        } else {
            (playevent?.item?.duration ?: 0).toLong() * 1000
        }
    }

    /**
     * These checks need the whole service string to match, ignoring case. The iHeartRadio and
     * TuneIn checks below match a substring instead.
     */
    private val isAmazonMusic: Boolean
        get() = playevent?.item?.service?.equals("Amazon Music", ignoreCase = true) == true
    private val isDeezer: Boolean
        get() = playevent?.item?.service?.equals("DEEZER", ignoreCase = true) == true
    private val isSiriusXM: Boolean
        get() = playevent?.item?.service?.equals("SIRIUSXM", ignoreCase = true) == true
    private val isKindle: Boolean
        get() = playevent?.item?.service?.equals("Kindle Books", ignoreCase = true) == true
    private val isAudible: Boolean
        get() = playevent?.item?.service?.equals("Audible", ignoreCase = true) == true
    private val isIHearRadio: Boolean
        get() = playevent?.item?.service?.contains("iHeartRadio", ignoreCase = true) == true
    private val isTuneIn: Boolean
        get() = playevent?.item?.service?.contains("TuneIn", ignoreCase = true) == true

    /**
     * An event that has an item is never empty. Without an item, the answer comes from
     * playable.parameters or sourcedata, and a missing block counts as empty.
     */
    val isEmpty: Boolean
        get() { return if (playevent == null) {
            true
        } else {
            if (playevent.source != "") {
                if (playevent.item == null) {
                    if (isGumMusic) {
                        playevent.playable?.parameters?.isEmpty() ?: return true
                    } else playevent.sourcedata?.isEmpty() ?: return true
                } else {
                    false
                }
            } else {
                return true
            }
        } }

    // 依赖接口的
    val isAvs: Boolean
        get() = playevent?.source == SOURCE_TYPE_AVS

    val isUsb: Boolean
        get() = playevent?.source == SOURCE_TYPE_USB

    val isTencent: Boolean
        get() = playevent?.source == SOURCE_TYPE_TENCENT

    /**
     * Matches two literal source strings exactly, with case.
     */
    fun isVTuner(): Boolean {
        return playevent?.source == "vtuner" ||
                playevent?.source == "vairable"
    }

    /**
     * Counts as Spotify when the source is exactly "spotify", or when sourcedata.service contains
     * it ignoring case.
     */
    val isSpotify: Boolean
        get() {
            val source = playevent?.sourcedata?.service ?: ""
            return playevent?.source == SOURCE_TYPE_SPOTIFY ||
                    source.contains(SOURCE_TYPE_SPOTIFY, ignoreCase = true)
        }
    /**
     * Calling equals on a null source gives false here, because SOURCE_TYPE_PLAYABLE is not null.
     */
    private val isGumMusic: Boolean
        get() = playevent?.source.equals(SOURCE_TYPE_PLAYABLE)

    companion object {
        const val SOURCE_TYPE_BLUETOOTH = "bluetooth"
        const val SOURCE_TYPE_USB = "usb"
        const val SOURCE_TYPE_TENCENT = "tencent"
        const val SOURCE_TYPE_DLNA = "dlna"
        const val SOURCE_TYPE_QPLAY = "qplay"
        const val SOURCE_TYPE_AIRPLAY = "airplay"
        const val SOURCE_TYPE_AVS = "avs"
        const val SOURCE_TYPE_SPOTIFY = "spotify"
        const val SOURCE_TYPE_PLAYABLE = "playable"

        //功能特有 接口
        const val SPOTIFY_SAVE_ENABLE = 1//spotify save 允许保存
    }

    /**
     * Returns true only when preset_available equals SPOTIFY_SAVE_ENABLE. A missing event or
     * sourcedata makes the comparison false.
     */
    fun isSpotifySaveEnabled(): Boolean? {
        return playevent?.sourcedata?.preset_available == SPOTIFY_SAVE_ENABLE
    }
}
