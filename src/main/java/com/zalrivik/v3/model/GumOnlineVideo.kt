/*
 * Loads a remote video-guide configuration, keeps play counts saved on the device, and filters the
 * buttons by country, expiry date and language-specific video URL before holding the result in
 * memory. The getters read that in-memory guide, so they return empty lists until fetch succeeds,
 * and a sticky OnlineVideoDoneEvent marks that point. countDownTimes lowers one button's count and
 * saves the whole guide through SCManager, which is where the next fetch reads the counts back
 * from.
 */
package com.zalrivik.v3.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zalrivik.v3.OnlineVideoDoneEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ParseCONST
import com.zalrivik.v3.util.SCManager
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.Locale

object GumOnlineVideo {
    /**
     * Null until the first successful fetch; every getter reads from it.
     */
    private var guide: Video? = null

    fun fetch() {
        val key = "videoguide:android:guide_v1"

        AudioGumRequest.getCustomConfig(key.lowercase(Locale.getDefault()), object : GumCallback<JsonObject> {
            override fun onTimeout(message: String) {
                GTLog.v("GumOnlineVideo", "getCustomeChannelConfig onTimeout " + key.lowercase())
            }

            override fun onFailure(
                code: Int,
                body: ResponseBody
            ) {
                GTLog.v("GumOnlineVideo", "getCustomeChannelConfig onFailure " + key.lowercase())
            }

            override fun onSuccess(responseObj: JsonObject) {
                GTLog.v("GumOnlineVideo", "getCustomeChannelConfig onSuccess " + key.lowercase(Locale.getDefault()))
                // The new server guide replaces the old one in full, and the saved counts are
                // merged into it afterwards.
                guide = Gson().fromJson<Video>(responseObj.toString(), object : TypeToken<Video>() {}.type)

                var videoGuidesFromSp = SCManager.getInstance().gumOnlineVideo
                // An empty stored string means no counts have been saved yet, so the server's
                // times stay unchanged.
                if (videoGuidesFromSp.isNotEmpty()) {
                    val videoGuidesSp: Video = Gson().fromJson(
                            videoGuidesFromSp,
                            object : TypeToken<Video>() {}.type
                    )

                    val guideNameMap = mutableMapOf<String, Int>()

                    videoGuidesSp.videoguide_list.map {
                        guideNameMap.put(
                                it.guide_name,
                                it.times
                        )
                    }

                    // Carry the remaining play counts over from the stored guide
                    guide?.videoguide_list?.forEach { button ->
                        val times = guideNameMap[button.guide_name]

                        times?.let {
                            // Negative saved counts are ignored. For example, a saved 2 for a
                            // button the server sends with 5 keeps 2, while a saved -1 leaves the
                            // 5.
                            if (it >= 0) {
                                button.times = it
                            }
                        }
                    }
                }

                val country = SCManager.getInstance().country
                val countryCode = SCManager.getInstance().countryCode

                val now = Date()

                // A button stays only if its country list holds the device's country or country
                // code and its expiry date is later than now. For example, an expiry in the past
                // drops the button.
                val filter = guide?.videoguide_list?.filter {
                    val date: Date = Util.getDate("yyyy-MM-dd'T'HH:mm:ss'Z'", it.expiredate)
                    (it.support_country.contains(country) || it.support_country.contains(countryCode)) && date > now
                }

                val region = ParseCONST.getCurrentLanuageForNetAccess().lowercase(Locale.getDefault())

                // matchVideoUrl runs on each remaining button with the current language, and any
                // button left with an empty videoUrl is dropped at the next step.
                filter?.forEach {
                    it.matchVideoUrl(region)
                }

                val filter2 = filter?.filter {
                    it.videoUrl.isNotEmpty()
                }

                if (filter2 != null) {
                    guide?.videoguide_list = filter2
                }

                // Sticky posting lets subscribers that register later still receive the event. It
                // is posted only from onSuccess.
                EventBus.getDefault().postSticky(OnlineVideoDoneEvent())
            }

        })
    }

    fun getVideoForSS(): List<LSSDPButton> {
        val list = guide?.videoguide_list?.filter {
            // A count of 0 hides the button here, but a negative count still passes this check.
            it.display_in_ss && (it.times != 0)
        }
        GTLog.d("GumOnlineVideo", "saved video num " + list?.size?.toString())
        return list ?: emptyList()
    }

    fun getVideoForSupport(): List<LSSDPButton> {
        val list = guide?.videoguide_list?.filter {
            it.display_in_support
        }
        GTLog.d("GumOnlineVideo", "saved video num " + list?.size?.toString())
        return list ?: emptyList()
    }

    fun getVideoForAvsSetting(): List<LSSDPButton> {
        val list = guide?.videoguide_list?.filter {
            it.guide_name == "ask"
        }
        GTLog.d("GumOnlineVideo", "saved video num " + list?.size?.toString())
        return list ?: emptyList()
    }


    /**
     * Returns the decremented count, for example 3 becomes 2, and persists it. Returns 0 when the
     * guide is not loaded or the name is not found. The count is not held at zero.
     */
    fun countDownTimes(button: LSSDPButton): Int {
        guide?.apply {
            val indexOfFirst = videoguide_list.indexOfFirst {
                it.guide_name == button.guide_name
            }

            if (indexOfFirst == -1) return 0

            val gson = Gson()

            videoguide_list[indexOfFirst].times = videoguide_list[indexOfFirst].times - 1
            // Saves the guide after filtering, so the next fetch only finds counts for buttons
            // that survived the previous filter.
            SCManager.getInstance().gumOnlineVideo = gson.toJson(this)

            GTLog.d("GumOnlineVideo", "ret = ${videoguide_list[indexOfFirst].times}, name = ${videoguide_list[indexOfFirst].guide_name}")
            return videoguide_list[indexOfFirst].times
        }

        return 0
    }

    /**
     * Returns null when the guide is not loaded or no button has this name; otherwise the first
     * match's list.
     */
    fun getSupportCountry(name: String): List<String>? {
        return guide?.videoguide_list?.find {
            it.guide_name == name
        }?.support_country
    }

    data class Video(
            var videoguide_list: List<LSSDPButton> = emptyList(),
            val updatedate: String
    )
}
