/*
 * Fetches customization data for BOAT-model speakers by serial number, merges it into the shared
 * record held by SCManager, and answers lookups of custom icon and guide image URLs from that
 * record. getCustomizationBySnArray runs on an IO coroutine and requests only serial numbers the
 * record lacks, joined into one underscore-separated request. On a response it appends the items
 * and posts UpdateCustomIcon so views refresh. Each URL lookup takes the picture entry with the
 * highest version. The cache helpers read images from Fresco's main disk cache, so an icon
 * downloaded earlier can still be shown offline.
 */
package com.zalrivik.v3.model

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils

import com.facebook.binaryresource.FileBinaryResource
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.UpdateCustomIcon
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.net.ZalrivikMallRequest
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.UI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DeviceCustomizationUtil {
    const val TAG = "DeviceCustomizationUtil"
    const val FROM_BLE_SCAN = "BLE_SCAN"
    const val FROM_SS_DEVICES = "SS_DEVICES"
    /**
     * Handle to the running request coroutine; it is lateinit, so it is checked with isInitialized
     * before use, and while it is active new requests are dropped.
     */
    private lateinit var mJob: Job

    /**
     * Holds the Call returned for the latest request.
     */
    private var mCall: Call<DeviceCustomization>? = null

    /**
     * Buffer for the BLE path; it is cleared before each add, so it holds at most one device.
     */
    private val snArrList = mutableListOf<AbstractSpeakerDevice>()
    /**
     * Serial numbers to request in the current job, written by the branch that builds them.
     */
    private var snList: List<String> = emptyList()


    /**
     * Only LSSDPNode or LSSDPFake devices flagged isBoat or with model BOAT pass; every other
     * device type is never queried.
     */
    private fun AbstractSpeakerDevice.isBoatGetInfo(): Boolean {
        if (this is LSSDPNode || this is LSSDPFake) {
            if (this.isBoat || this.model == SpeakerModel.BOAT) {
                return true
            }
        }

        return false
    }

    /**
     * The lock covers only the network check, the job check and the launch, not the work inside
     * the coroutine. With no network the call returns before any job starts.
     */
    @Synchronized
    fun getCustomizationBySnArray(from: String, device: AbstractSpeakerDevice?, deviceList: List<AbstractSpeakerDevice>?) {
        if (!NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            return
        }

        // Skip if a previous request job is still running
        if (this::mJob.isInitialized && mJob.isActive) {
            GTLog.d(TAG, "getCustomizationBySnArray: mJob is active")
            return
        }

        mJob = CoroutineScope(Dispatchers.IO).launch {
            if (from == FROM_BLE_SCAN) {
                // The BLE branch builds its list on the main thread, then continues on IO. With a
                // null device, snList is left as it was.
                kotlinx.coroutines.withContext(Dispatchers.Main) {
                    if (device != null) {
                        snArrList.clear()
                        snArrList.add(device)
                        snList = findMissingSerialNumbers(snArrList.filter { it.isBoatGetInfo() })
                    }
                }
            } else {
                // A null deviceList becomes an empty list, so no request is made.
                val filteredDevList = deviceList?.filter { it.isBoatGetInfo() } ?: emptyList()
                snList = findMissingSerialNumbers(filteredDevList)
            }
            GTLog.d(TAG, "find snList: $snList")

            // An empty list means every device is already in the record, so no network call is
            // made.
            if (snList.isEmpty()) {
                return@launch
            }

            // For example, ["A1", "B2"] becomes "A1_B2".
            val requestStr = TextUtils.join("_", snList)
            mCall =
                ZalrivikMallRequest.getBoatCustomInfoBySn(requestStr, object : Callback<DeviceCustomization> {
                    override fun onResponse(
                        call: Call<DeviceCustomization>,
                        response: Response<DeviceCustomization>
                    ) {
                        GTLog.d(TAG, "onResponse: $response")
                        // The body is null for a failed HTTP status; then nothing is stored and no
                        // event is posted.
                        val deviceCustomization = response.body()
                        deviceCustomization?.let {
                            var customize =
                                SCManager.getInstance().boatCustomInfo
                            // The first response becomes the record itself; later responses append
                            // their items to the existing record.
                            if (customize == null) {
                                customize = it
                            } else {
                                customize.data.items.addAll(it.data.items)
                            }

                            SCManager.getInstance().boatCustomInfo =
                                customize

                            //need refresh
                            EventBus.getDefault().post(UpdateCustomIcon(true))
                        }
                    }

                    // A failure is only logged, so the serials stay missing and the next call
                    // requests them again.
                    override fun onFailure(call: Call<DeviceCustomization>, t: Throwable) {
                        GTLog.d(TAG, "onFailure: $t")
                    }
                })

        }
    }

    /**
     * Matches against every stored item, customized or not, and keeps device order and duplicates.
     * For example, devices A, B, C with B stored give ["A", "C"].
     */
    private fun findMissingSerialNumbers(serialNumbers: List<AbstractSpeakerDevice>): List<String> {
        val boatCustomInfoItems = SCManager.getInstance().boatCustomInfo?.data?.items
        GTLog.d(TAG, "boatCustomInfo items : $boatCustomInfoItems")
        val itemSerialNumbers = SCManager.getInstance().boatCustomInfo?.data?.items?.map { it.serial_number } ?: emptyList()
        GTLog.d(TAG, "findMissingSerialNumbers: $itemSerialNumbers")
        return serialNumbers.map { it.serialNum }.filter { it !in itemSerialNumbers }
    }

    /**
     * Both conditions must hold: the item is customized and its serial equals the device's.
     */
    private fun isCustomBoat(item: BoatCustomItem, device: AbstractSpeakerDevice): Boolean {
        return item.is_customized && item.serial_number == device.serialNum
    }

    /**
     * Picks the pairing-mode picture with the highest version, so versions 1 and 3 yield the URL
     * of 3. Returns "" if there is no customized item, no pics or an empty list.
     */
    fun getPairGif(device: AbstractSpeakerDevice): String {
        return SCManager.getInstance().boatCustomInfo?.data?.items?.find { isCustomBoat(it, device) }
            ?.pics?.pos_quick_guide_pairing_mode?.maxByOrNull { it.version }?.url ?: ""
    }

    /**
     * Refills device.boatGuideUrlList in the fixed order function button, gesture, volume,
     * pairing. It always holds four entries, with "" for any that is missing. The device's own
     * list is returned, so a later call changes what earlier callers hold.
     */
    fun getCustomGuideGifFirst(device: AbstractSpeakerDevice): List<String> {
        SCManager.getInstance().boatCustomInfo?.data?.items?.find {
            isCustomBoat(it, device)
        }?.let {
            device.apply {
                boatGuideUrlList.clear()
                val first =
                    it.pics?.pos_quick_guide_function_button?.maxByOrNull { guide -> guide.version }?.url ?: ""
                val second =
                    it.pics?.pos_quick_guide_gesture_control?.maxByOrNull { guide -> guide.version }?.url ?: ""
                val third = it.pics?.pos_quick_guide_volume_mode?.maxByOrNull { guide -> guide.version }?.url ?: ""
                val forth = it.pics?.pos_quick_guide_pairing_mode?.maxByOrNull { guide -> guide.version }?.url ?: ""

                boatGuideUrlList.add(first)
                boatGuideUrlList.add(second)
                boatGuideUrlList.add(third)
                boatGuideUrlList.add(forth)
            }
            return device.boatGuideUrlList
        }
        return emptyList()
    }


    /**
     * Caches the result on the node. After the first match, isCustomBoat is true and the stored
     * boatSsIcon is returned without searching again, even when it was stored as "". If no
     * customized item exists, "" is returned and the node is left unmarked.
     */
    fun ssCustomSSIcon(node: AbstractSpeakerDevice): String {
        if (node.isCustomBoat) {
            return node.boatSsIcon.let {
                if (it.isBlank()) {
                    ""
                } else {
                    it
                }
            }
        } else {
            val item = SCManager.getInstance().boatCustomInfo?.data?.items
                ?.find { it.serial_number == node.serialNum && it.is_customized } ?: return ""
            val url = item.pics?.pos_ss?.maxByOrNull { it.version }?.url ?: ""
            node.isCustomBoat = true
            node.boatSsIcon = url
            return url
        }
    }

    /**
     * Keys the cache by the raw URL string. On a cache miss the resource is null, so the cast
     * throws and the method returns null, as it does for any other failure.
     */
    fun getIconWithoutNetWork(url: String): Drawable? {
        return try {
            val uri = Uri.parse(url)
            val imagePipelineFactory = Fresco.getImagePipelineFactory()
            val binaryResource =
                imagePipelineFactory.mainFileCache.getResource(SimpleCacheKey(uri.toString())) as FileBinaryResource
            val bitmap = BitmapFactory.decodeFile(
                binaryResource.file.absolutePath
            )
            BitmapDrawable(
                ZalrivikApplication.getContext().resources,
                bitmap
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    //离线下正常显示boat的custom icon
    //需要在网络可用的情况下，第一次下载后，才能在离线下显示
    fun getBoatCustomIconFromCache(node: AbstractSpeakerDevice): Drawable {
        // Uses the same raw-URL key on boatSsIcon. A miss throws at the cast and lands in the
        // catch, which returns the default iconId drawable.
        try {
            if (node.isCustomBoat) {
                val uri = Uri.parse(node.boatSsIcon)
                val imagePipelineFactory = Fresco.getImagePipelineFactory()
                val binaryResource =
                    imagePipelineFactory.mainFileCache.getResource(
                        SimpleCacheKey(
                            uri.toString()
                        )
                    ) as FileBinaryResource
                val file = binaryResource.file
                if (file != null) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    return BitmapDrawable(
                        ZalrivikApplication.getContext().resources, bitmap)
                } else {
                    return UI.getDrawable(node.iconId)
                }
            } else {
                // This value is discarded, so non-custom devices reach the final return, which
                // yields the same default drawable.
                UI.getDrawable(node.iconId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return UI.getDrawable(node.iconId)
        }

        return UI.getDrawable(node.iconId)
    }

    /**
     * Builds the key through DefaultCacheKeyFactory, unlike the raw SimpleCacheKey used above. A
     * blank key, a missing entry or any exception gives false.
     */
    fun checkKeyIsCached(key: String): Boolean {
        if (key.isBlank()) {
            return false
        }
        try {
            val imageWithoutImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(key))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build()

            val cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(
                    imageWithoutImageRequest,
                    ZalrivikApplication.getContext()
                )
            val imagePipelineFactory = ImagePipelineFactory.getInstance()
            val resource = imagePipelineFactory.mainFileCache?.getResource(cacheKey)
            return resource != null
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    //without network, check cache
    fun getBoatCustomIconWithNetworkOrCache(device: AbstractSpeakerDevice): String {
        // Returns the stored boatCustomIcon only when it is non-blank and the device is either
        // online or has the image in the disk cache; otherwise it returns "".
        var boatCustomIcon = device.boatCustomIcon
        if (!boatCustomIcon.isBlank() && (NetworkProber.isNetworkAvailable(
                ZalrivikApplication.getContext())
                        || checkKeyIsCached(boatCustomIcon))){
            return boatCustomIcon
        }

        return ""
    }
}
