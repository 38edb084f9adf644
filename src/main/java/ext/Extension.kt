/*
 * Kotlin extensions and top-level helpers that Java callers reach as static methods of
 * ExtensionKtKt: byte and ByteBuffer decoding, deduplication of device lists by serial, click
 * throttling, clipboard copy, view and drawable setup, and UTC text parsing. The main path turns
 * device records into LSSDPFake objects. GumDeviceInfo and GumDeviceInfoByPhone go through
 * deviceInfo2Fake, which checks fields and resolves model, protocol and color. Live devices go
 * through convertRealDeviceToFake. getFakeMapSortedByUpdate feeds deviceInfo2Fake from newest to
 * oldest, so each key keeps its newest record. distinctBySn relies on shared module-level state,
 * so the list it returns is reused between calls.
 */
@file:JvmName("ExtensionKtKt")

package ext

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.databinding.BindingAdapter

import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.GumDeviceInfo
import com.zalrivik.v3.model.GumDeviceInfoByPhone
import com.zalrivik.v3.model.LSSDPFake
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.SpeakerDevice
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI

import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashSet

/**
 * Pattern for timestamps with milliseconds and a literal Z suffix, read only by formatUTCToLong.
 */
private const val FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/**
 * ORs the unsigned byte with the sign-extended byte shifted up 8 bits, so bytes at or above 0x80
 * give a negative result; 0x80 (-128) gives 128 or -32768 = -32640, while 0x12 gives 0x1212.
 */
fun Byte.convertTwoSignInt(): Int {
    return (this.toInt() and 0xff) or (this.toInt() shl 8)
}

/**
 * Repeats the unsigned byte in bits 0-7 and 8-15, so 0xFF gives 0xFFFF (65535) and the result is
 * never negative.
 */
fun Byte.convertFourUnSignInt(): Int {
    val longValue = this.toInt() and 0xff
    return longValue or (longValue shl 8)
}


/**
 * Reads one byte at the current position, advances it by one and returns it unsigned in 0..255; it
 * throws BufferUnderflowException when no bytes remain.
 */
fun ByteBuffer.byteToIntEx(): Int {
    return this.get().toInt() and 0xff
}

/**
 * Copies the next size bytes and advances the position by size; if fewer remain, ByteBuffer.get
 * throws BufferUnderflowException and moves nothing.
 */
fun ByteBuffer.getByteArray(size: Int): ByteArray {
    val bytes = ByteArray(size)
    this.get(bytes)
    return bytes
}


/**
 * Scratch state that every distinctBySn call shares.
 */
private val list = arrayListOf<AbstractSpeakerDevice>()
private val set = hashSetOf<String>()
/**
 * Keeps the first device for each serialNum, in input order; serials A, B, A give the first A and
 * then B. The shared list itself is returned, so the next call clears and refills what an earlier
 * caller holds; copy it if it must outlive that call.
 */
fun List<AbstractSpeakerDevice>.distinctBySn(): List<AbstractSpeakerDevice> {
    set.ifNotNull { set.clear() }
    list.ifNotNull { list.clear() }
    forEach {
        val sn = it.serialNum
        if (set.add(sn)) {
            list.add(it)
        }
    }
    return list
}

/**
 * Runs clear only when the set has at least one element; both conditions test the same thing.
 */
fun <T : Any> HashSet<T>.ifNotNull(clear: () -> Unit) {
    if (this.isNotEmpty() || this.size > 0) {
        clear()
    }
}

/**
 * Same rule as the HashSet version: clear runs only for a non-empty list.
 */
fun <T : Any> ArrayList<T>.ifNotNull(clear: () -> Unit) {
    if (this.size > 0 || this.isNotEmpty()) {
        clear()
    }
}

/**
 * Only the low 8 bits of the Int survive toByte before Util.Convert.byteToHexString4RGB; a null
 * result from that call throws NullPointerException at the !!.
 */
fun Int.toHexToHtmlColor(): String {
    return Util.Convert.byteToHexString4RGB(this.toByte())!!.toLowerCase(Locale.current)
}

/**
 * Puts the receiver on the clipboard through the application context, then shows a long toast
 * whose message is fixed whatever the text is.
 */
fun String.copyText() {
    val cm = ZalrivikApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // 将文本内容放到系统剪贴板里。
    cm.setPrimaryClip(ClipData.newPlainText("text label", this))
    Toast.makeText(
            ZalrivikApplication.getContext(),
            "邮箱地址已复制到剪切板",
            Toast.LENGTH_LONG
    ).show()
}

/**
 * lastTime is captured per singleClick call, so each listener has its own window; a click runs
 * only if more than 100 ms passed since the last accepted one. Example: a click accepted at 1000
 * ms, then 1050 ms is dropped and 1101 ms runs.
 */
fun View.singleClick(listener: View.() -> Unit) {
    var lastTime = 0L
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastTime > 100L) {
            lastTime = currentTimeMillis
            listener(this)
        }
    }
}

/**
 * The view turns unclickable before onClick runs and a restore is posted 800 ms later, so taps in
 * that window reach no listener; crossinline is needed because onClick runs inside the listener
 * lambda.
 */
inline fun View.singleClickListener(crossinline onClick: (view: View) -> Unit) {
    this.setOnClickListener { view ->
        this.isClickable = false
        onClick(view)
        this.postDelayed(Runnable { this.isClickable = true }, 800L)
    }
}

/**
 * 按updateTime从大到小排序
 */
fun getFakeMapSortedByUpdate(infoList: List<GumDeviceInfo>): Map<String, LSSDPFake> {
    // compareValues treats null as smallest, so with its arguments swapped the newest updated
    // comes first and null timestamps sort last.
    val sortedList = infoList.sortedWith(Comparator { o1, o2 ->
        compareValues(o2.updated, o1.updated)
    })
    // Records that deviceInfo2Fake rejects are dropped. distinctBy keeps the first fake per key,
    // which after sorting is the newest, whereas associateBy alone would keep the last, the
    // oldest. The map keeps that newest-first order.
    val maps = sortedList.map {
        deviceInfo2Fake(it)
    }.filterNotNull().distinctBy { it.key }.associateBy {
        it.key
    }
    return maps
}

/**
 * 将设备抽象成假的node
 */
fun convertRealDeviceToFake(device: AbstractSpeakerDevice): LSSDPFake {
    // key is deviceMacAddress for a SpeakerDevice and serialNum for any other device.
    return LSSDPFake()
        .apply {
            this._setName(device.name)
            this.serialNum = device.serialNum
            this.key = if (device is SpeakerDevice) {
                device.deviceMacAddress
            } else {
                device.serialNum
            }
            this._setModel(device.model)
            _setProtocol(device.protocol)
            _setColor(
                DeviceColor.findByColor(
                    device.model,
                    device.color
                )
            )
            this._setCurrWifiName(device.currWifiName)
            // SpeakerDevice取WIFI地址，其他设备优先取蓝牙地址
            deviceIDForHistoryDevice =
                (if (device is SpeakerDevice) {
                    // The !! throws NullPointerException when both addresses are null; the chosen
                    // address loses its colons and is lowercased, so 0A:1B:2C:3D:4E:5F becomes
                    // 0a1b2c3d4e5f.
                    device.deviceMacAddress
                } else device.bluetoothMac ?: device.deviceMacAddress)!!
                    .replace(":", "").lowercase()
            // An air device must be an LSSDPNode or the cast throws ClassCastException. If its
            // Bluetooth address equals the left address, the right one becomes the partner;
            // otherwise the left address, when present, is taken. With no Bluetooth address no
            // partner is set.
            if (device.isAir) {
                val bluetoothMac = device.bluetoothMac
                if (bluetoothMac != null) {
                    val node = device as LSSDPNode
                    if (bluetoothMac == node.airLeftAddr) {
                        this.associateddeviceid = node.airRightAddr
                            .replace(":", "").lowercase()
                    } else if (node.airLeftAddr != null) {
                        this.associateddeviceid = node.airLeftAddr
                            .replace(":", "").lowercase()
                    }
                }
            }
        }
}

/**
 * 将GumDeviceInfoByPhone转换为LSSDPFake
 */
fun deviceInfo2Fake(deviceInfo: GumDeviceInfoByPhone): LSSDPFake? {
    // Returns null when a required field is null, the serial is shorter than 12 characters,
    // devicetype maps to no SpeakerModel, or any step throws; a NullPointerException is logged,
    // other exceptions are printed.
    return try {
        if (deviceInfo.serial != null && deviceInfo.color != null &&
            deviceInfo.friendlyname != null && deviceInfo.devicetype != null &&
            deviceInfo.serial.length >= 12
        ) {
            val fake = LSSDPFake()
            fake._setName(deviceInfo.friendlyname)
            fake.serialNum = (deviceInfo.serial)
            fake.key = (deviceInfo.serial)
            fake.setDeviceIDForHistoryDevice(deviceInfo.deviceid)
            // parse model
            val model = SpeakerModel.findByOtaType(deviceInfo.devicetype)
            if (model == null) {
                return null
            }
            fake._setModel(model)
            // parse protocol
            when (model) {
                // Protocol depends only on model: the listed models get PR_BT, the four models in
                // the next branch get PR_USB, and every other model gets PR_WIFI.
                SpeakerModel.GO1,
                SpeakerModel.GO2,
                SpeakerModel.ONEAR,
                SpeakerModel.TRACK,
                SpeakerModel.TRACKPLUS,
                SpeakerModel.TRACKPLUS2,
                SpeakerModel.BOAT,
                SpeakerModel.CUTE,
                SpeakerModel.CUTENIGHTLIGHT,
                SpeakerModel.CUTEROCK,
                SpeakerModel.CUTESTANDARD,
                SpeakerModel.AIR,
                SpeakerModel.AIRCOLOR3046,
                SpeakerModel.AIRCOLOR5141,
                SpeakerModel.AIR2Q,
                SpeakerModel.AIRSE,
                SpeakerModel.AIR2A,
                SpeakerModel.AIRLITE,
                SpeakerModel.AIRPLUS2,
                SpeakerModel.AIRPLUS3,
                SpeakerModel.AIRPLUS35141,
                SpeakerModel.AIRBLADES_A,
                SpeakerModel.AIRPLUSSE,
                SpeakerModel.AIRPLUS,
                SpeakerModel.TRACKLITE -> fake._setProtocol(AbstractSpeakerDevice.PR_BT)
                SpeakerModel.INEAR,
                SpeakerModel.CORE_LIGHTING,
                SpeakerModel.TYPE_C,
                SpeakerModel.TYPE_C_PLUS -> fake._setProtocol(AbstractSpeakerDevice.PR_USB)
                else -> fake._setProtocol(AbstractSpeakerDevice.PR_WIFI)
            }
            // parse color
            var color = deviceInfo.color
            // Left-pads the hex color to six digits, so ff becomes 0000ff; a color longer than six
            // makes substring throw, and non-hex text makes parseColor throw, both ending in null.
            color = "000000".substring(color.length) + color
            fake._setColor(
                DeviceColor.findByColor(
                    model,
                    Color.parseColor("#$color")
                )
            )
            return fake
        }
        null
    } catch (e: NullPointerException) {
        GTLog.e("DeviceManager", "ignore wrong device " + e.message)
        null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 将GumDeviceInfo转换为LSSDPFake
 */
fun deviceInfo2Fake(deviceInfo: GumDeviceInfo): LSSDPFake? {
    // Same checks and steps as the GumDeviceInfoByPhone overload, except that this one also copies
    // associateddeviceid onto the fake.
    return try {
        if (deviceInfo.serial != null && deviceInfo.color != null &&
            deviceInfo.friendlyname != null && deviceInfo.devicetype != null &&
            deviceInfo.serial.length >= 12
        ) {
            val fake = LSSDPFake()
            fake._setName(deviceInfo.friendlyname)
            fake.serialNum = (deviceInfo.serial)
            fake.key = (deviceInfo.serial)
            fake.setDeviceIDForHistoryDevice(deviceInfo.deviceid)
            // parse model
            val model = SpeakerModel.findByOtaType(deviceInfo.devicetype)
            if (model == null) {
                return null
            }
            fake._setModel(model)
            fake.setAssociateddeviceid(deviceInfo.associateddeviceid)
            // parse protocol
            when (model) {
                SpeakerModel.GO1,
                SpeakerModel.GO2,
                SpeakerModel.ONEAR,
                SpeakerModel.TRACK,
                SpeakerModel.TRACKPLUS,
                SpeakerModel.TRACKPLUS2,
                SpeakerModel.BOAT,
                SpeakerModel.CUTE,
                SpeakerModel.CUTENIGHTLIGHT,
                SpeakerModel.CUTEROCK,
                SpeakerModel.CUTESTANDARD,
                SpeakerModel.AIR,
                SpeakerModel.AIRCOLOR3046,
                SpeakerModel.AIRCOLOR5141,
                SpeakerModel.AIR2Q,
                SpeakerModel.AIRSE,
                SpeakerModel.AIR2A,
                SpeakerModel.AIRLITE,
                SpeakerModel.AIRPLUS2,
                SpeakerModel.AIRPLUS3,
                SpeakerModel.AIRPLUS35141,
                SpeakerModel.AIRBLADES_A,
                SpeakerModel.AIRPLUSSE,
                SpeakerModel.AIRPLUS,
                SpeakerModel.TRACKLITE -> fake._setProtocol(AbstractSpeakerDevice.PR_BT)
                SpeakerModel.INEAR,
                SpeakerModel.CORE_LIGHTING,
                SpeakerModel.TYPE_C,
                SpeakerModel.TYPE_C_PLUS -> fake._setProtocol(AbstractSpeakerDevice.PR_USB)
                else -> fake._setProtocol(AbstractSpeakerDevice.PR_WIFI)
            }
            // parse color
            var color = deviceInfo.color
            // Same six-digit padding as above; input of seven or more characters ends in null.
            color = "000000".substring(color.length) + color
            fake._setColor(
                DeviceColor.findByColor(
                    model,
                    Color.parseColor("#$color")
                )
            )
            return fake
        }
        null
    } catch (e: NullPointerException) {
        GTLog.e("DeviceManager", "ignore wrong device " + e.message)
        null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 使用drawable加载动图
 */
@Throws(IOException::class)
fun ImageView.showAnimatable(@DrawableRes resId: Int) {
    // Does nothing below API 28, where ImageDecoder is absent. Resources come from the application
    // context, not from the view. An animated image decodes to an Animatable drawable and starts
    // at once, while a static one is just shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val source: ImageDecoder.Source =
            ImageDecoder.createSource(
                ZalrivikApplication.getContext().resources,
                resId
            )
        val drawable: Drawable = ImageDecoder.decodeDrawable(source)
        setImageDrawable(drawable)
        if (drawable is Animatable) {
            drawable.start()
        }
    }
}

/**
 * 按id懒加载查找view
 */
fun <T : View> Activity.id(id: Int): Lazy<T> {
    // findViewById runs on first access and the value is then cached, so read the property only
    // after the content view is set; an earlier read keeps whatever it found then.
    return lazy {
        findViewById<T>(id)
    }
}

/**
 * 将UTC格式的时间转换成long
 */
fun formatUTCToLong(utc: String?): Long {
    // A null input or a null result from Util.getDate yields the current time instead of failing.
    utc ?: return System.currentTimeMillis()
    return (Util.getDate(FORMAT_UTC, utc)?.time ?: System.currentTimeMillis())
}

/**
 * dataBinding添加属性的方法
 * binding view background
 *
 */
@BindingAdapter(
        value = ["shape_solidColor", "shape_tl_radius", "shape_tr_radius",
            "shape_bl_radius", "shape_br_radius"],
        requireAll = false
)
/**
 * With requireAll = false, data binding calls this with any subset of the five attributes and
 * passes 0 for absent ones; color 0 is fully transparent and radius 0 gives a square corner. Radii
 * are dp and go through UI.dp2px. Each call replaces the whole background with a new
 * GradientDrawable.
 */
fun View.setViewBackground(
        @ColorInt shape_solidColor: Int = 0,
        shape_tl_radius: Float = 0f, shape_tr_radius: Float = 0f,
        shape_bl_radius: Float = 0f, shape_br_radius: Float = 0f,
) {
    val drawable = GradientDrawable()
    drawable.setColor(shape_solidColor)
    val tl = UI.dp2px(shape_tl_radius).toFloat()
    val tr = UI.dp2px(shape_tr_radius).toFloat()
    val bl = UI.dp2px(shape_bl_radius).toFloat()
    val br = UI.dp2px(shape_br_radius).toFloat()
    // 每个角一对x/y半径，顺序为左上、右上、右下、左下
    drawable.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
    this.background = drawable
}
