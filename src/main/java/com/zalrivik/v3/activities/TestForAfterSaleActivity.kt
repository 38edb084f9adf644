/*
 * Shows a battery and elapsed-time reading from the connected Bluetooth speaker and lets the user
 * restart that timer. onCreate takes the speaker from DeviceManager. The screen is built only for
 * Gaia V3 or Lorvevel devices: it inflates the layout, observes testDataReceived, wires both
 * buttons and asks once for record 3. For any other speaker, or when there is none, it shows a
 * toast and finishes when the toast is dismissed. Replies come back only through the observer,
 * which decodes them and writes into textViewTimeSecond.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zalrivik.databinding.ActivityTestForAfterSailBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder

class TestForAfterSaleActivity : AppCompatActivity() {
    val TAG = "TestForAfterSaleActivity"
    var btSpeaker: LSSDPNode? = null
    lateinit var binding: ActivityTestForAfterSailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        btSpeaker = DeviceManager.getInstance().btSpeaker
        // binding is lateinit and is set only in this branch; in the else branch no content view
        // exists, so no code there may touch binding.
        if (btSpeaker?.isGaiaV3() == true || btSpeaker?.isLorvevelDevice() == true) {
            binding = ActivityTestForAfterSailBinding.inflate(layoutInflater)
            setContentView(binding.root)
            btSpeaker?.testDataReceived?.observe(this) {
                // A type-3 record needs 1 type byte, 2 battery bytes and a 4-byte int, so 7 bytes;
                // the check uses capacity, not the bytes remaining.
                if (it.capacity() >= 7) {
                    it.order(ByteOrder.LITTLE_ENDIAN)
                    // Rewinding to 0 makes each delivery decode from the type byte, even if an
                    // earlier read moved the position of the same buffer.
                    it.position(0)
                    // Record type 3: start battery level, end battery level, elapsed seconds
                    if (it.get().toUInt() == 0x03u) {
                        val batteryFrom = it.get()
                        val batteryTo = it.get()
                        // Shown as h:m:s without padding, e.g. 3725 gives 3725/3600=1,
                        // 3725%3600/60=2 and 3725%60=5, printed as "1:2:5".
                        val seconds = it.int
                        val s = "Battery from ${batteryFrom.toInt()} to ${batteryTo.toInt()}" +
                                "\nTime is ${seconds/3600}:${seconds%3600/60}:${seconds%60}"
                        GTLog.d(TAG, s)
                        binding.textViewTimeSecond.text = "Battery from ${batteryFrom.toInt()} to ${batteryTo.toInt()}" +
                                "\nTime is ${seconds/3600}:${seconds%3600/60}:${seconds%60}"
                    }
                } else {
                    Toast.makeText(this, "收到错误数据", Toast.LENGTH_SHORT).show()
                }

            }
            // The command is sent only on confirmation; choosing no only logs.
            binding.buttonStart.setOnClickListener {
                AlertDialogHelper.askBuilder(
                    this,
                    "提醒",
                    "确认之后，耳机会清除当前的计时，并重新开始计时",
                    "确认",
                    "取消"
                ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickNo() {
                        GTLog.d(TAG, "no clicked")
                    }

                    override fun onClickYes() {
                        super.onClickYes()
                        GTLog.d(TAG, "yes clicked")
                        // Command 4 restarts the timer on the headset
                        val byteBuffer = ByteBuffer.allocate(1)
                        byteBuffer.put(4.toByte())
                        btSpeaker?.setDeviceTest(byteBuffer)
                    }
                })
            }
            binding.buttonReadTime.setOnClickListener {
                // The reply is not returned here; it arrives later through the testDataReceived
                // observer.
                btSpeaker?.fetchDeviceTest(3)
            }
            // An initial fetch on opening fills the text without pressing the read button.
            btSpeaker?.fetchDeviceTest(0x03)
        } else {
            ToastHelper.showToast(this, "蓝牙未连接!!!!", object : OnDismissListener {
                override fun onDismiss() {
                    finish()
                }

            })

        }

    }
}
