/*
 * Fetches customization data for boat-type speaker devices by serial number, merges it into the
 * customization held by SCManager, and resolves icon and guide image URLs from it, falling back to
 * disk-cached files or local drawables. getCustomizationBySnArray asks findMissingSerialNumbers
 * which serials have no stored entry, requests only those, appends the returned items and posts
 * UpdateCustomIcon so views can query the getters again. The getters pick, for each picture slot,
 * the entry with the highest version. getUpManufacturer separately queries registration status and
 * records a TREK result in SCManager's manufacturer map.
 */
package com.zalrivik.v3.model

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log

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

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DeviceInfo4UpUtil {
    const val TAG = "DeviceCustomizationUtil"
    /**
     * Holds the latest call started by getCustomizationBySnArray; each new request overwrites it.
     */
    var mCall: Call<DeviceCustomization>? = null
    /**
     * Used only on the BLE scan path, where it is cleared and refilled with the one scanned
     * device.
     */
    val snArrList = ConcurrentLinkedQueue<AbstractSpeakerDevice>()
    /**
     * Serials found missing on the last run; an empty list means no request is sent.
     */
    var snList: List<String> = listOf()
    private var mJob: Job? = null

    const val FROM_BLE_SCAN = "BLE_SCAN"
    const val FROM_SS_DEVICES = "SS_DEVICES"

    /**
     * Other device classes never qualify, whatever their model.
     */
    fun isBoatGetInfo(device: AbstractSpeakerDevice): Boolean =
        (device is LSSDPNode || device is LSSDPFake) && (device.isBoat || device.model == SpeakerModel.BOAT)

    @Synchronized
    fun getCustomizationBySnArray(
        from: String, device: AbstractSpeakerDevice?,
        deviceList: List<AbstractSpeakerDevice>?
    ) {
        // Without network the call is dropped; nothing here retries it later.
        if (!NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext()))
            return

        if (mJob?.isActive == true) {
            GTLog.d(TAG, "getCustomizationBySnArray: mJob is active")
            return
        }

        mJob = CoroutineScope(Dispatchers.Main).launch {
            // Any other value of from, such as FROM_SS_DEVICES, takes the deviceList branch.
            if (from == FROM_BLE_SCAN) {
                if (device != null) {
                    snArrList.clear()
                    snArrList.add(device)
                    snList =
                        snArrList.filter { isBoatGetInfo(it) }.run { findMissingSerialNumbers(this) }
                }
            } else {
                // A null deviceList yields an empty snList, so the early return below ends the
                // job.
                snList = findMissingSerialNumbers(deviceList?.filter { isBoatGetInfo(it) } ?: listOf())
            }

            GTLog.d(TAG, "find snList: ${snList}")
            if (snList.isEmpty()) {
                return@launch
            }
            // Serials are joined with underscores, e.g. ["A1", "B2"] becomes "A1_B2".
            mCall = ZalrivikMallRequest.getBoatCustomInfoBySn(TextUtils.join("_", snList),
                object : Callback<DeviceCustomization> {
                    override fun onResponse(
                        call: Call<DeviceCustomization>,
                        response: Response<DeviceCustomization>
                    ) {
                        // A null body leaves the stored customization untouched and posts no
                        // event.
                        response.body()?.let {
                            val oldBoatCustomInfo = SCManager.getInstance().boatCustomInfo
                            if (oldBoatCustomInfo == null) {
                                SCManager.getInstance().boatCustomInfo = it
                            } else {
                                // New items are appended to the existing list; since only missing
                                // serials were requested, earlier entries stay first for the
                                // firstOrNull lookups.
                                oldBoatCustomInfo.data.items.addAll(it.data.items)
                                SCManager.getInstance().boatCustomInfo = oldBoatCustomInfo
                            }
                            // Posted on every non-null body, even when it holds no items.
                            EventBus.getDefault().post(UpdateCustomIcon(true))
                        }
                    }

                    override fun onFailure(call: Call<DeviceCustomization>, t: Throwable) {
                        GTLog.d(TAG, "onFailure: $t")
                    }
                })
        }
    }

    /**
     * Example: stored items with serials [A] and devices with serials [A, B] give [B]; with
     * nothing stored, every device serial is returned, duplicates included.
     */
    fun findMissingSerialNumbers(serialNumbers: List<AbstractSpeakerDevice>): List<String> {

        val boatCustomInfo = SCManager.getInstance().boatCustomInfo

        GTLog.d(TAG,"boatCustomInfo items : ${boatCustomInfo?.data?.items}")
        val serialNumberList = boatCustomInfo?.data?.items?.map { it.serial_number } ?: listOf()

        GTLog.d(TAG,"findMissingSerialNumbers: ${serialNumberList}")
        return serialNumbers.map { it.serialNum }.filter { it !in serialNumberList }
    }

    /**
     * Requires both the customized flag and an exact serial match.
     */
    private fun isCustomBoat(boatCustomItem: BoatCustomItem, abstractSpeakerDevice: AbstractSpeakerDevice): Boolean =
        boatCustomItem.is_customized && boatCustomItem.serial_number == abstractSpeakerDevice.serialNum

    /**
     * 获取配对模式 Gif 图链接
     */
    fun getPairGif(device: AbstractSpeakerDevice): String =
        SCManager.getInstance().boatCustomInfo?.data?.items?.firstOrNull { isCustomBoat (it, device) }?.pics?.pos_quick_guide_pairing_mode?.maxByOrNull { it.version }?.url ?: ""

    /**
     * 获取引导 Gif 图链接列表
     */
    fun getCustomGuideGifFirst(device: AbstractSpeakerDevice): List<String> {
        // With no customized item, returns an empty list and leaves device.boatGuideUrlList
        // untouched.
        val boatCustomItem =
            SCManager.getInstance().boatCustomInfo?.data?.items?.firstOrNull { isCustomBoat(it, device) } ?: return listOf()
        // A missing slot gives an empty string, so the list always has four entries in the order
        // function, gesture, volume, pairing.
        val urlFunction = boatCustomItem.pics?.pos_quick_guide_function_button?.maxByOrNull { it.version }?.url ?: ""
        val urlGesture = boatCustomItem.pics?.pos_quick_guide_gesture_control?.maxByOrNull { it.version }?.url ?: ""
        val urlVolume = boatCustomItem.pics?.pos_quick_guide_volume_mode?.maxByOrNull { it.version }?.url ?: ""
        val urlPairing = boatCustomItem.pics?.pos_quick_guide_pairing_mode?.maxByOrNull { it.version }?.url ?: ""

        device.boatGuideUrlList.clear()
        device.boatGuideUrlList.add(urlFunction)
        device.boatGuideUrlList.add(urlGesture)
        device.boatGuideUrlList.add(urlVolume)
        device.boatGuideUrlList.add(urlPairing)
        // Returns the device's own list, which the next call clears and refills.
        return device.boatGuideUrlList
    }

    fun ssCustomSSIcon(node: AbstractSpeakerDevice): String {
        // Once resolved, the URL is kept on the node and later calls skip the lookup; a blank
        // stored URL comes back as an empty string.
        if (node.isCustomBoat) {
            return node.boatSsIcon.ifBlank { "" }
        }
        val boatCustomItem =
            SCManager.getInstance().boatCustomInfo?.data?.items?.firstOrNull { it.serial_number == node.serialNum && it.is_customized } ?: return ""
        val url = boatCustomItem.pics?.pos_ss?.maxByOrNull { it.version }?.url ?: ""
        // The node is marked customized even when pos_ss has no entry and url is empty.
        node.isCustomBoat = true
        node.boatSsIcon = url
        return url
    }

    /**
     * Looks up Fresco's main disk cache under the raw URL string and decodes the file directly;
     * any failure returns null.
     */
    fun getIconWithoutNetWork(url: String): Drawable? {
        return try {
            val imageUri = Uri.parse(url)
            val cacheKey = SimpleCacheKey(imageUri.toString())
            val imagePipelineFactory = Fresco.getImagePipelineFactory()
            val mainFileCache = imagePipelineFactory.mainFileCache
            // A missing entry makes this cast throw, which the catch turns into a null result.
            val resource = mainFileCache.getResource(cacheKey) as FileBinaryResource
            val file = resource.file
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            BitmapDrawable(ZalrivikApplication.getContext().resources, bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * 获取缓存图标 or 本地图标
     */
    fun getBoatCustomIconFromCache(node: AbstractSpeakerDevice): Drawable =
        try {
            // Uses the same raw-URL cache lookup, but falls back to the node's local icon for a
            // non-custom node, a missing file or any exception.
            if (node.isCustomBoat) {
                val imageUri = Uri.parse(node.boatSsIcon)
                val cacheKey = SimpleCacheKey(imageUri.toString())
                val imagePipelineFactory = Fresco.getImagePipelineFactory()
                val mainFileCache = imagePipelineFactory.mainFileCache
                val resource = mainFileCache.getResource(cacheKey) as FileBinaryResource
                val file = resource.file
                if (file != null) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    BitmapDrawable(ZalrivikApplication.getContext().resources, bitmap)
                } else UI.getDrawable(node.iconId)
            } else {
                UI.getDrawable(node.iconId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            UI.getDrawable(node.iconId)
        }

    /**
     * Unlike the two lookups above, the key is built by DefaultCacheKeyFactory from an image
     * request; a blank key or any exception gives false.
     */
    fun checkKeyIsCached(key: String) =
        if (key.isBlank()) {
            false
        } else {
            try {
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(key))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build()
                    .let {
                        DefaultCacheKeyFactory.getInstance()
                            .getEncodedCacheKey(it, ZalrivikApplication.getContext())
                    }
                    .let {
                        // Only presence in the cache is checked; the file is not read.
                        ImagePipelineFactory.getInstance().mainFileCache?.getResource(it) != null
                    }
            } catch (e: Exception) {
                false
            }
        }


    /**
     * 有网则返回链接，无网时仅在已缓存时返回链接
     */
    fun getBoatCustomIconWithNetworkOrCache(device: AbstractSpeakerDevice): String {
        // Example: online, the URL is returned even if uncached; offline, it is returned only when
        // cached, otherwise an empty string.
        val key = device.boatCustomIcon
        return if (key.isBlank() || (!NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext()) && !checkKeyIsCached(
                key
            ))
        ) {
            ""
        } else {
            key
        }
    }

    /**
     * Runs only for boat nodes and skips serials already in the map; because only TREK results are
     * stored, other serials are queried again on later calls.
     */
    fun getUpManufacturer(node: LSSDPNode) {
        if (!node.isBoat) return
        val upManufacturerMap = SCManager.getInstance().upManufacturerMap
        Log.d("DeviceCustomizationUtil", "getUpManufacturer: ${node.serialNum}")
        if (upManufacturerMap.containsKey(node.serialNum))
            return
        // The node's colour string is sent together with its serial.
        val color = node.deviceColor.colorStr4Bytes
        ZalrivikMallRequest.getRegisterStatusFromMiniProgram(
            node.serialNum,
            color,
            object : Callback<Mall_register_status> {
                override fun onResponse(
                    call: Call<Mall_register_status>,
                    response: Response<Mall_register_status>
                ) {
                    GTLog.d(
                        TAG,
                        "sn: ${node.serialNum} response: ${response.isSuccessful} ;code: ${response.code()}:message: ${response.errorBody()}"
                    )
                    // Only a 200 response is processed; other codes are just logged.
                    if (response.code() == 200) {
                        val mall_register_status = response.body()
                        // isBoat is read again when the response arrives.
                        if (node.isBoat) {
                            // A missing body or data falls back to the UNKNOWN code, which never
                            // equals TREK.
                            val manufacturerCode =
                                mall_register_status?.data?.sale_channel_code
                                    ?: DeviceManufacturer.UNKNOWN.code
                            GTLog.d(TAG, "getUpManufacturer manufacturerCode:$manufacturerCode")
                            if (manufacturerCode == DeviceManufacturer.TREK.code) {
                                node.currentManufacturer = DeviceManufacturer.TREK
                                upManufacturerMap[node.serialNum] = DeviceManufacturer.TREK.code
                                // The mutated map is assigned back to SCManager after the TREK
                                // entry is added.
                                SCManager.getInstance().upManufacturerMap = upManufacturerMap
                            }
                        }
                    } else {
                        GTLog.d(TAG, "getUpManufacturer response.code()!=200")
                    }
                }

                override fun onFailure(
                    call: Call<Mall_register_status>,
                    t: Throwable
                ) {
                    GTLog.d(TAG, "getUpManufacturer onFailure")
                }
            }
        )
    }
}
