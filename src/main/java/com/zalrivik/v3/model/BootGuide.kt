/*
 * Holds the configuration for the boot guide (splash) image sequence and the cached copy kept in
 * SCManager.instance.guideImages. fetchAndCache is the entry point: it fetches a JSON config,
 * parses it into a BootGuide, fills in per-region links and language-specific image URLs,
 * prefetches the images through Fresco, and then stores the result with write. Callers use
 * hasAvailable or isAvailable to decide whether to show the guide, and the countDown methods to
 * spend the show and skip counters. Each change to a counter is written back to the same SCManager
 * slot, and clear replaces that slot with a default instance.
 */
package com.zalrivik.v3.model

import android.annotation.SuppressLint
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ParseCONST
import com.zalrivik.v3.util.SCManager
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody

class BootGuide(
    val platform: String = "android",
    val continent: String = "",
    val country: String = "",
    val language: String = "",

    val languageList: List<String> = emptyList(),

    /**
     * 开始日期
     */
    val updatedate: String = "",

    /**
     * 结束日期
     */
    val expiredate: String = "",

    /**
     * 是否可跳过
     */
    val skippable: Boolean = false,

    /**
     * 页面间隔, 毫秒
     */
    val interval: Int = 2000,

    /**
     * 数量显示小圆点颜色
     */
    val circlecolor: String = "FF379B1F",

    /**
     * 数量跳过按钮背景色
     */
    val skipbgcolor: String = "55000000",

    /**
     * 数量跳过按钮文字颜色
     */
    val skipcolor: String = "FFFFFFFF",

    /**
     * 剩余显示次数
     */
    var times: Int = 0,
    var skipTimes: Int = 0,

    /**
     * 数据
     */
    val images: List<BootGuideImg> = emptyList(),

    var area: BootArea? = null,
) {

    /**
     * Relies on the overridden equals, so two guides that differ only in times, skipTimes,
     * platform or colors count as the same. For example, a freshly fetched config with times=3
     * matches a cached one with times=0.
     */
    val isSameWithCache: Boolean
        get() = this == SCManager.instance.guideImages

    /**
     * 缓存
     */
    fun write() {
        // Returning early keeps the cached instance, and with it the cached times and skipTimes,
        // whenever the content fields are unchanged.
        if (isSameWithCache) return

        val imagePipeline = Fresco.getImagePipeline()
        // The previous guide is read before the slot is overwritten, because it is needed to work
        // out which images to evict.
        val bootGuide = SCManager.instance.guideImages
        SCManager.instance.guideImages = this

        if (bootGuide != null) {
            val newImages = images.map { t -> t.imageurlMiddle }
            val oldImages = bootGuide.images.map { t -> t.imageurlMiddle }
            // Only middle-size URLs that no longer appear are evicted. For example, old [a,b] and
            // new [b,c] evict only a.
            val wouldDeleteImages = oldImages.filter { t -> !newImages.contains(t) }
            for (imageUrl in wouldDeleteImages) {
                imagePipeline.evictFromCache(Uri.parse(imageUrl))
            }
        }
    }

    /**
     * 是否有效
     */
    fun isAvailable(): Boolean {
        // Both counters must be nonzero. A negative value passes this check because only zero is
        // rejected.
        if (times == 0) return false // 主开关是否打开了
        if (skipTimes == 0) return false // 副开关是否打开了
        if (generateKey(null) != generateKey(this)) return false // 是不是数据
        if (images.isEmpty()) return false // 图片是否为空

        // 是不是在日期内
        val expiredate = Util.getDate("yyyy-MM-dd'T'HH:mm:ss'Z'", this.expiredate)
        // If either date fails to parse, it is null and the guide is unavailable. The range is
        // inclusive at both ends.
        val updatedate = Util.getDate("yyyy-MM-dd'T'HH:mm:ss'Z'", this.updatedate)
        val currentDate = Date()
        return (updatedate != null &&
                expiredate != null &&
                expiredate >= currentDate &&
                updatedate <= currentDate)
    }

    /**
     * 显示次数 -1
     */
    fun countDownShowTimes() {
        // The value is only decremented while positive, so it stops at zero. Reassigning the slot
        // makes the stored guide carry the new count.
        if (times > 0) {
            times -= 1
            SCManager.instance.guideImages = this
        }
    }

    /**
     * 跳过次数 -1
     */
    fun countDownSkipTimes() {
        // Uses the same rule as countDownShowTimes, applied to the skip counter.
        if (skipTimes > 0) {
            skipTimes -= 1
            SCManager.instance.guideImages = this
        }
    }

    /**
     * 缓存图片
     */
    @SuppressLint("CheckResult")
    internal fun cacheImages() {
        val imagePipeline = Fresco.getImagePipeline()
        images.forEach {
            val uri: Uri = Uri.parse(it.component1())
            val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build()
            // FULL_FETCH lets the prefetch go to the network, so images that are not yet cached
            // are downloaded into Fresco's disk cache.
            imagePipeline.prefetchToDiskCache(request, null)
        }
        images.forEach {
            val url = it.component1()
            // Case-insensitive, so both "http" and "HTTPS" URLs qualify.
            if (url.startsWith("http", true)) {
                val uri = Uri.parse(url)
                val request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build()
                imagePipeline.prefetchToDiskCache(request, null)
            }
        }
    }

    /**
     * Compares only location, dates, interval and the image list. The counters, platform,
     * languageList, area and colors do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        return other != null &&
                other is BootGuide &&
                this.continent == other.continent &&
                this.country == other.country &&
                this.language == other.language &&
                this.updatedate == other.updatedate &&
                this.expiredate == other.expiredate &&
                this.interval == other.interval &&
                this.images == other.images
    }

    override fun toString(): String {
        return "BootGuide(platform='$platform', continent='$continent', country='$country', language='$language', " +
                "updatedate='$updatedate', expiredate='$expiredate', skippable=$skippable, " +
                "interval=$interval, circlecolor='$circlecolor', skipbgcolor='$skipbgcolor', " +
                "skipcolor='$skipcolor', times=$times, skipTimes=$skipTimes, images=$images)"
    }

    companion object {
        val TAG: String = "BootGuide"

        @JvmStatic
        fun read(): BootGuide? {
            // Returns whatever sits in the shared slot. After clear, this is a default BootGuide
            // rather than null.
            return SCManager.instance.guideImages
        }

        /**
         * 判断有没有可用的开屏图片
         */
        @JvmStatic
        fun hasAvailable(): Boolean {
            val b = read()
            // A missing guide counts as unavailable.
            return b != null && b.isAvailable()
        }

        /**
         * reset bootGuide info
         */
        @JvmStatic
        fun clear() {
            val imagePipeline = Fresco.getImagePipeline()
            val bootGuide = read()
            bootGuide?.let { b ->
                for (it in b.images) {
                    // Uses the first component of each image, which is the same value cacheImages
                    // prefetches.
                    val i = it.component1()
                    val uri = Uri.parse(i)
                    imagePipeline.evictFromCache(uri)
                }
            }
            // A default instance has times=0, so isAvailable returns false until a new config is
            // written.
            SCManager.instance.guideImages = BootGuide()
        }

        @JvmStatic
        fun generateKey(bootGuide: BootGuide?): String {
            // The result depends only on Util.isNcn(). The bootGuide argument does not change the
            // key in either branch.
            val key: String
            if (bootGuide == null) {
                key = if (Util.isNcn()) {
                    "advertising:android:ncn:v3".lowercase(Locale.getDefault())
                } else {
                    "advertising:android:asia:cn:zh-hans:v3".lowercase(Locale.getDefault())
                }
            } else {
                key = if (Util.isNcn()) {
                    "advertising:android:ncn:v3".lowercase(Locale.getDefault())
                } else {
                    "advertising:android:asia:cn:zh-hans:v3".lowercase(Locale.getDefault())
                }
            }
            return key
        }

        @JvmStatic
        fun fetchAndCache() {
            // Nothing is fetched unless AudioGumRequest reports a signed-in session.
            if (!AudioGumRequest.isSignin()) return
            val key = generateKey(null)
            GTLog.d(TAG, "fetchAndCache $key")
            AudioGumRequest.getCustomConfig(
                key.lowercase(),
                object : GumCallback<JsonObject> {
                    override fun onSuccess(responseObj: JsonObject) {
                        val json = responseObj.toString()
                        GTLog.d(TAG, "fetchAndCache $key $json")
                        val bootGuideImgList = Gson().fromJson<BootGuide>(
                            json,
                            object :
                                TypeToken<BootGuide>() {}.type
                        )

                        // Area-based link resolution and URL language substitution only run in
                        // this branch. Otherwise the parsed URLs are used as they are.
                        if (Util.isNcn()) {
                            bootGuideImgList.images?.takeIf { it.isNotEmpty() }?.let { images ->
                                val country = SCManager.instance.country
                                var link: String? = null
                                // The first country entry whose name equals the stored country
                                // supplies the link.
                                bootGuideImgList.area?.country?.find { it.name != null && it.name == country }?.let {
                                    link = it.link
                                }

                                // Falls back to the continent match only when the country gave no
                                // usable link. If neither gives one, the first image's webUrl is
                                // cleared.
                                if (link.isNullOrBlank()) {
                                    val continent = SCManager.instance.continent
                                    bootGuideImgList.area?.continent?.find { it.name != null && it.name == continent }
                                        ?.let {
                                            link = it.link
                                        }

                                    if (link.isNullOrBlank()) {
                                        images[0].webUrl = ""
                                    } else {
                                        // The !! is needed because link is reassigned inside a
                                        // lambda, which stops the compiler from smart-casting it
                                        // to non-null.
                                        images[0].webUrl = link!!
                                    }
                                } else {
                                    images[0].webUrl = link!!
                                }
                            }

                            replaceImageUrl(bootGuideImgList)
                        }

                        GTLog.d(TAG, "IMAGE: ${bootGuideImgList.images}")

                        // Prefetching happens before write, and write then evicts only the old
                        // URLs that are absent from this new set.
                        bootGuideImgList.cacheImages()
                        bootGuideImgList.write()
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {
                        // A 404 zeroes both counters on the cached guide and stores it again, so
                        // hasAvailable returns false while the cached images stay in place.
                        if (code == 404) {
                            read()?.let {
                                it.times = 0
                                it.skipTimes = 0
                                SCManager.instance.guideImages = it
                            }
                        }
                    }

                    // Timeouts leave the cached guide untouched.
                    override fun onTimeout(message: String) {}
                }
            )
        }

        /**
         * 按当前语言替换图片地址中的 {}
         */
        private fun replaceImageUrl(bootGuide: BootGuide) {
            // The current language is used only if it appears exactly, with case-sensitive
            // matching, in languageList. Otherwise the code falls back to "en".
            val currentLanuage = ParseCONST.getCurrentLanuageForNetAccess()
            val lang =
                if (bootGuide.languageList.contains(currentLanuage)) currentLanuage else "en"
            for (img in bootGuide.images) {
                // Each "{}" is replaced with the lowercased language. For example, with "zh-Hans"
                // in the list, ".../{}/a.png" becomes ".../zh-hans/a.png", and an unlisted "fr"
                // gives ".../en/a.png".
                if (img.imageurlMiddle.contains("{}")) img.imageurlMiddle =
                    img.imageurlMiddle.replace("{}", lang.lowercase())
                if (img.imageurlLarge.contains("{}")) img.imageurlLarge =
                    img.imageurlLarge.replace("{}", lang.lowercase())
                if (img.imageurlSmall.contains("{}")) img.imageurlSmall =
                    img.imageurlSmall.replace("{}", lang.lowercase())
                if (img.imageurlButton.contains("{}")) img.imageurlButton =
                    img.imageurlButton.replace("{}", lang.lowercase())
            }
        }
    }
}
