/*
 * Backs a device EQ debug screen: getList fetches a remote JSON config, picks the EQ list for one
 * device type and test version, and publishes it through mEqList. The suspend senders decode hex
 * strings from those list items into byte commands and hand them to the node through
 * setDeviceTest. The Fix, middle and bass/treble senders split their data into chunks of up to 200
 * bytes and call sendCommandEqPacket once per chunk, in order. Each of those calls waits 340 ms
 * before returning. sendCommandBassTrebelGain builds a single 8-byte command from a gain and its
 * range.
 */
package com.zalrivik.v3.activities

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.BassTrebleDetail
import com.zalrivik.v3.model.EqAllV2
import com.zalrivik.v3.model.EqList
import com.zalrivik.v3.model.EqListItem
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.ListItemV2
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog
import java.nio.ByteBuffer
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.delay
import okhttp3.ResponseBody

/**
 * Every command goes to the node given here; mEqList is the only state kept between calls.
 */
class DeviceDebugCustomEqViewModel(val node: LSSDPNode) : ViewModel() {
    /**
     * Stays unset until getList finds a match; once it holds a non-empty list, getList stops
     * fetching.
     */
    val mEqList = MutableLiveData<EqList>()

    fun getList(currentDeviceName: String, testProductVersion: String) {
        // A fetch happens only while the cached list is null or empty, so after a list is posted,
        // later calls with another device name or version keep the old list.
        if (mEqList.value?.list.isNullOrEmpty()) {
            AudioGumRequest.getBladesAncTestData(
                "eq_debug_v2",
                object : GumCallback<JsonObject> {
                    override fun onSuccess(responseObj: JsonObject?) {
                        // A null response is dropped silently: nothing is posted, logged or shown.
                        if (responseObj != null) {
                            GTLog.d("DeviceDebugCustomEqActivity", "responseObj: $responseObj")
                            try {
                                // Any exception from parsing or from the lookup below lands in the
                                // catch, which shows a short toast and posts nothing.
                                val eqV2 = Gson().fromJson(responseObj, EqAllV2::class.java)
                                GTLog.d("DeviceDebugCustomEqActivity", eqV2.toString())
                                GTLog.d(
                                    "DeviceDebugCustomEqActivity",
                                    "currentDeviceName:${currentDeviceName} testProductVersion: $testProductVersion"
                                )
                                // Takes the first device whose device_type equals
                                // currentDeviceName exactly; a missing section at any level yields
                                // null.
                                val eqListV2 =
                                    eqV2?.eq_debug_v2?.device?.find { it.device_type == currentDeviceName }
                                var finalList: EqList? = null
                                if(eqListV2 != null) {
                                    // Suffixes 0 and 1 share a field, so "pp0" and "pp1" both read
                                    // pp1; any other string, including "MP1" in upper case, gives
                                    // null.
                                    finalList = when (testProductVersion) {
                                        "mp0", "mp1" -> eqListV2.mp1
                                        "mp2" -> eqListV2.mp2
                                        "mp3" -> eqListV2.mp3
                                        "mp4" -> eqListV2.mp4
                                        "mp5" -> eqListV2.mp5

                                        "pp0", "pp1" -> eqListV2.pp1
                                        "pp2" -> eqListV2.pp2
                                        "pp3" -> eqListV2.pp3
                                        "pp4" -> eqListV2.pp4
                                        "pp5" -> eqListV2.pp5

                                        "ws0", "ws1" -> eqListV2.ws1
                                        "ws2" -> eqListV2.ws2
                                        "ws3" -> eqListV2.ws3
                                        "ws4" -> eqListV2.ws4
                                        "ws5" -> eqListV2.ws5

                                        "es0", "es1" -> eqListV2.es1
                                        "es2" -> eqListV2.es2
                                        "es3" -> eqListV2.es3
                                        "es4" -> eqListV2.es4
                                        "es5" -> eqListV2.es5
                                        else -> null
                                    }
                                }

                                // When nothing matched, nothing is posted, so mEqList stays empty
                                // and a later getList call fetches again.
                                if (finalList != null) {
                                    // postValue may be called from any thread; observers receive
                                    // the value on the main thread.
                                    mEqList.postValue(finalList!!)
                                }
                                GTLog.d("DeviceDebugCustomEqActivity", "finalList $finalList")
                            } catch (e: Exception) {
                                Toast.makeText(
                                    ZalrivikApplication.getContext(),
                                    "json 解析异常",
                                    Toast.LENGTH_SHORT
                                ).show()
                                e.printStackTrace()
                            }
                        }
                    }

                    // Failure and timeout only log; mEqList is left unchanged, so calling getList
                    // again repeats the request.
                    override fun onFailure(code: Int, body: ResponseBody?) {
                        GTLog.e(
                            "DeviceDebugCustomEqActivity",
                            "AG request Fail Code:" + code + ", body: " + body
                        )
                    }

                    override fun onTimeout(message: String?) {
                        GTLog.e(
                            "DeviceDebugCustomEqActivity",
                            "AG request onTimeout message:" + message
                        )
                    }
                })
        }
    }

    /**
     * @param isBass Bass还是Treble
     */
    suspend fun sendCommandBassTrebelGain(
        isBass: Boolean,
        gain: Double,
        min: Double,
        max: Double
    ) {
        var maxGain: Double
        var minGain: Double
        // At either end of the range one value is 0 and the other -32768; gains strictly between
        // min and max go through the log formula below.
        if (gain == min) {
            // 最小值
            minGain = 0.0
            maxGain = -32768.0
        } else if (gain == max) {
            // 最大值
            maxGain = 0.0
            minGain = -32768.0
        } else {
            // Example with min -12, max 12, gain 0: (10^0.6 − 10^0.0005) / (10^1.2 − 10^0.0005) ≈
            // 2.980 / 14.848 ≈ 0.2007. That gives maxGain ≈ 1200·log10(0.2007) ≈ −837.0 and
            // minGain ≈ 1200·log10(0.7993) ≈ −116.7.
            maxGain =
                1200 * log10((10.0.pow((gain - min) / 20) - 10.0.pow(0.0005)) / (10.0.pow((max - min) / 20) - 10.0.pow(0.0005)))
            minGain =
                1200 * log10(1 - (10.0.pow((gain - min) / 20) - 10.0.pow(0.0005)) / (10.0.pow((max - min) / 20) - 10.0.pow(
                    0.0005
                )))
        }
        GTLog.d("DeviceDebugCustomEqActivity", "maxGain $maxGain minGain $minGain")
        // The 8 bytes hold exactly one byte, one byte and three shorts; ByteBuffer writes the
        // shorts big-endian by default.
        val byteBuffer = ByteBuffer.allocate(8)
        byteBuffer.put(0x0C)
        byteBuffer.put((if (isBass) 0x01 else 0x03).toByte())
        // The gain is scaled by 10 and truncated toward zero, so 3.75 becomes 37 and -2.5 becomes
        // -25. The example gains above become -836 and -116.
        byteBuffer.putShort((gain * 10).toInt().toShort())
        // toShort keeps only the low 16 bits of the truncated value.
        byteBuffer.putShort((minGain).toInt().toShort())
        byteBuffer.putShort((maxGain).toInt().toShort())

        node.setDeviceTest(byteBuffer)
    }

    suspend fun sendCommandEqPacket(
        totalPacket: Int,
        curPacket: Int,
        dataLength: Int,
        type: Int,
        version: Int,
        data: ByteArray,
        level: Int
    ) {
        // The header is seven single bytes followed by dataLength payload bytes, so a 200-byte
        // chunk gives a 207-byte buffer. dataLength must not be smaller than data.size, or
        // put(data) throws BufferOverflowException.
        val byteBuffer = ByteBuffer.allocate(1 + 1 + 1 + 1 + 1 + 1 + 1 + dataLength)
        byteBuffer.put(0x08)
        // Each header value is cut to its low 8 bits. A length of 200 is sent as the bit pattern
        // 0xC8 (-56 as a Kotlin Byte), and counts above 255 wrap.
        byteBuffer.put(totalPacket.toByte())
        byteBuffer.put(curPacket.toByte())
        byteBuffer.put(dataLength.toByte())
        byteBuffer.put(type.toByte())
        byteBuffer.put(version.toByte())
        byteBuffer.put(level.toByte())
        byteBuffer.put(data)

        node.setDeviceTest(byteBuffer)
        GTLog.d(
            "DeviceDebugCustomEqActivity",
            Util.Convert.toHexString(byteBuffer.array())
        )
        // Suspends 340 ms after every packet, so callers send one packet at a time; three packets
        // take at least 1020 ms.
        delay(340)
    }

    /**
     * 发送Fix类型的参数
     *
     */
    suspend fun sendCommandEqV2_Fix(eqListItem: EqListItem) {
        // Spaces are stripped before decoding, so "0A 1B" and "0A1B" give the same two bytes.
        val data = Util.Convert.hexStringToByteArray(eqListItem.data.replace(" ", ""))
        val dataLength = data.size
        // packets of 200 bytes, the last one carries the rest
        val totalPacket = (dataLength + 199) / 200
        // For example, 450 bytes give (450+199)/200 = 3 packets of 200, 200 and 50 bytes, numbered
        // from 1. Empty data gives 0 packets, and nothing is sent.
        for (packIndex in 0 until totalPacket) {
            val packDataLength = if (packIndex < (totalPacket - 1)) {
                200
            } else {
                dataLength - packIndex * 200
            }
            // Fix data always goes with type 0 and level 0; the version comes from the item
            // itself.
            sendCommandEqPacket(
                totalPacket,
                packIndex + 1,
                packDataLength,
                0,
                eqListItem.version.toInt(),
                data.copyOfRange(packIndex * 200, packIndex * 200 + packDataLength),
                0
            )
        }
    }

    /**
     * 发送middle类型的参数
     *
     */
    suspend fun sendCommandEqV2_Middle(
        listItemV2: ListItemV2,
        version: Int,
        level: Int
    ) {
        val data = Util.Convert.hexStringToByteArray(listItemV2.data.replace(" ", ""))
        val dataLength = data.size
        // Chunking works as in the Fix sender, but every packet carries type 2 and the caller's
        // version and level.
        val totalPacket = (dataLength + 199) / 200
        for (packIndex in 0 until totalPacket) {
            val packDataLength = if (packIndex < (totalPacket - 1)) {
                200
            } else {
                dataLength - packIndex * 200
            }
            sendCommandEqPacket(
                totalPacket,
                packIndex + 1,
                packDataLength,
                2,
                version,
                data.copyOfRange(packIndex * 200, packIndex * 200 + packDataLength),
                level
            )
        }
    }

    /**
     * 发送Bass/Treble类型的参数
     *
     */
    suspend fun sendCommandEqV2_BassTreble(
        detail: BassTrebleDetail, type: Int, version: Int
    ) {
        // The min and max tables go out as two separate runs, each with its own packet count and
        // numbering restarting at 1. The level byte, 0 for min and 1 for max, marks which table a
        // packet belongs to.
        val data_min = Util.Convert.hexStringToByteArray(detail.min_peq.replace(" ", ""))
        val dataLength_min = data_min.size
        val totalPacket_min = (dataLength_min + 199) / 200
        for (packIndex in 0 until totalPacket_min) {
            val packDataLength = if (packIndex < (totalPacket_min - 1)) {
                200
            } else {
                dataLength_min - packIndex * 200
            }
            sendCommandEqPacket(
                totalPacket_min,
                packIndex + 1,
                packDataLength,
                type,
                version,
                data_min.copyOfRange(packIndex * 200, packIndex * 200 + packDataLength),
                0
            )
        }

        // This run starts only after every min_peq packet has been sent, each with its 340 ms
        // wait.
        val data_max = Util.Convert.hexStringToByteArray(detail.max_peq.replace(" ", ""))
        val dataLength_max = data_max.size
        val totalPacket_max = (dataLength_max + 199) / 200
        for (packIndex in 0 until totalPacket_max) {
            val packDataLength = if (packIndex < (totalPacket_max - 1)) {
                200
            } else {
                dataLength_max - packIndex * 200
            }
            sendCommandEqPacket(
                totalPacket_max,
                packIndex + 1,
                packDataLength,
                type,
                version,
                data_max.copyOfRange(packIndex * 200, packIndex * 200 + packDataLength),
                1
            )
        }
    }
}
