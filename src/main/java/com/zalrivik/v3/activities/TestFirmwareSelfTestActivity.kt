/*
 * Debug screen that sends raw set and get test commands to the connected Bluetooth speaker and
 * logs them in a scrolling text view. The speaker is read once in onCreate, and the screen closes
 * early when none fits. Set sends tag 0x03, a two-byte command id and the value text bytes; get
 * sends tag 0x04 and the id. Replies come back through the speaker's testDataReceived LiveData and
 * are appended as hex.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zalrivik.databinding.ActivityTestGaiaV3FirmwareBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date

class TestFirmwareSelfTestActivity : AppCompatActivity() {

    lateinit var binding: ActivityTestGaiaV3FirmwareBinding
    /**
     * Stays null when no speaker is connected, so every later use goes through a safe call.
     */
    var btSpeaker: LSSDPNode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        btSpeaker = DeviceManager.getInstance().btSpeaker

        // && binds before ||, so the screen opens only for a connected speaker that is GaiaV3 or
        // Lorvevel.
        if (btSpeaker == null || !btSpeaker!!.isGaiaV3 && !(btSpeaker?.isLorvevelDevice ?: true)) {
            ToastHelper.showToast(this, "蓝牙未连接!!!!", object : OnDismissListener {
                override fun onDismiss() {
                    finish()
                }
            })
            // Returning here skips the layout inflation, so binding is never initialised on this
            // path and the toast's dismiss closes the screen.
            return
        }
        binding = ActivityTestGaiaV3FirmwareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //setCommand
        binding.buttonSet.setOnClickListener {
            if (!binding.editTextCommandIDSet.text.isNullOrBlank() &&
                !binding.editTextCommondValueSet.text.isNullOrBlank()
            ) {
                // toShortOrNull gives null on non-numeric input or on values outside -32768..32767,
                // and the click is then ignored.
                val commandID: Short =
                    binding.editTextCommandIDSet.text.toString().toShortOrNull() ?: return@setOnClickListener
                val commandValue: String = binding.editTextCommondValueSet.text.toString()
                // Kotlin's toByteArray encodes as UTF-8, so a non-ASCII character takes several
                // bytes.
                val commandValueByteArray: ByteArray = commandValue.toByteArray()
                val commandValueSize = commandValueByteArray.size
                // One tag byte plus a two-byte id in front of the value; for id 5 and value "ab"
                // the buffer holds 03 00 05 61 62, five bytes.
                val total = commandValueSize + 3

                val byteArray = ByteBuffer.allocate(total)

                // 0x03, then command id and value
                byteArray.put(0x03.toByte()) //1
                // ByteBuffer is big-endian by default, so the id goes high byte first.
                byteArray.putShort(commandID) //2
                byteArray.put(commandValueByteArray)

                btSpeaker?.setDeviceTest(byteArray)
                // Timestamp for the log line only; it is not part of the sent packet.
                val sdf = SimpleDateFormat("yyyy.MM.dd_HH.mm.ss").format(Date())
                    .toString()
                appendText(
                    sdf +
                            ": cmdId: " + commandID + " value: " + commandValue
                )
            }
        }
        //getCommand
        binding.buttonGet.setOnClickListener {
            if (!binding.editTextCommandIDGet.text.isNullOrBlank()) {
                val commandID: Short =
                    binding.editTextCommandIDGet.text.toString().toShortOrNull() ?: return@setOnClickListener

                // Exactly three bytes: tag 0x04 and the big-endian command id.
                val byteArray = ByteBuffer.allocate(3)

                // 0x04, then command id
                byteArray.put(0x04.toByte()) //1
                byteArray.putShort(commandID) //2
                btSpeaker?.fetchDeviceTestDIY(byteArray)
            }
        }

        // Observed with this activity as lifecycle owner, so replies stop being delivered once the
        // activity is destroyed.
        btSpeaker?.testDataReceived?.observe(this) {
            if (it.capacity() >= 1) {
                it.order(ByteOrder.LITTLE_ENDIAN)
                (it as Buffer).position(0)
                var info: String
                // The hex string covers the whole backing array of the reply buffer.
                info = ("DIY GET: ") + com.lorvevel.libutils.Converter
                    .bytes2HexStrWithoutSeparator(it.array())
                appendText(info)
            } else {
                Toast.makeText(this, "收到错误数据", Toast.LENGTH_SHORT).show()
            }
        }

        //setMovementMethod()方法指定TextView为卷动文本
        binding.textView8.setMovementMethod(ScrollingMovementMethod.getInstance())
    }

    /**
     * Rebuilds the whole text each call and puts a newline before every entry, so the first line
     * of the log is empty.
     */
    fun appendText(text: String){
        binding.textView8.text = binding.textView8.text.toString() + "\n" + text
    }
}
