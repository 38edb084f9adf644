/*
 * Debug screen for a connected speaker's secret, with a live, filtered view of its update log. The
 * send button first reveals the input field, then on later presses writes a 32-character value and
 * reads it back. Replies and log lines arrive as EventBus events while the activity is started,
 * and are appended to one scrolling text view.
 */
package com.zalrivik.v3.activities

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputLayout
import com.zalrivik.R
import com.zalrivik.v3.AirUpdateLogEvent
import com.zalrivik.v3.AirUpdatePayloadEvent
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.ToastHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestAirActivity : AppCompatActivity() {

    private lateinit var tvLog: TextView

    /**
     * Set once in onCreate, so every separator line shows milliseconds elapsed since the screen
     * was created.
     */
    private var timeStamp: Long = 0

    private lateinit var btBreak: Button

    private lateinit var checkBox: CheckBox

    private lateinit var input: TextInputLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_air)
        input = findViewById(R.id.input)
        tvLog = findViewById(R.id.tvLog)
        checkBox = findViewById(R.id.checkBox)
        tvLog.movementMethod = ScrollingMovementMethod()
        btBreak = findViewById(R.id.btBreak)
        timeStamp = System.currentTimeMillis()
        btBreak.setOnClickListener {
            tvLog.append("----------------- ${System.currentTimeMillis() - timeStamp}\r\n")
        }
        findViewById<Button>(R.id.btSend).setOnClickListener {
            tvLog.append("----------------- ${System.currentTimeMillis() - timeStamp}\r\n")
            val dev = DeviceManager.getInstance().btSpeaker
            if (dev != null) {
                // First press only reveals the input field and reads the current secret
                if (input.visibility != View.GONE) {
                    // The predicate trims every character at or below a space, so control
                    // characters are removed as well as spaces.
                    val raw = input.editText!!.text.toString().trim { it <= ' ' }
                    if (raw.isEmpty()) {
                        ToastHelper.showToast(this, "请输入")
                        return@setOnClickListener
                    }
                    // The length check below counts characters of the trimmed text; these
                    // default-charset bytes are used only for the hex line in the log.
                    val bytes = raw.toByteArray()
                    if (raw.length != 32) {
                        ToastHelper.showToast(this, "Please input 32 bytes")
                        return@setOnClickListener
                    }
                    tvLog.append("----------------- 写入secret ${Util.Convert.toHexString(bytes)}\r\n")
                    dev.setSecret(raw)
                    // Blocks the main thread for half a second so the read-back request is sent
                    // after the write.
                    SystemClock.sleep(500)
                    dev.fetchSecret()
                } else {
                    input.visibility = View.VISIBLE
                    dev.fetchSecret()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are delivered only between onStart and onStop, so the handlers never update views
        // while the activity is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AirUpdatePayloadEvent) {
        val cmd = e.cmd
        val data = e.payload
        if (cmd == 0) return
        when(cmd) {
            402 -> {
                tvLog.append("----------------- 读取secret\r\n")
                tvLog.append("${Util.Convert.toHexString(data)}\r\n")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: AirUpdateLogEvent) {
        // Two fixed prefixes are stripped before filtering and coloring. For example, "GAIA NOTI
        // Read: GAIA_X: y" becomes "X: y;\r\n"; the first colon is at index 1, so only "X" is
        // blue.
        var log = e.log

        log = log.replace("GAIA COMM Read ----- : GAIA_COMMAND_", "")
        log = log.replace("GAIA NOTI Read: GAIA_", "")
        // Scan lines are hidden unless the checkbox is ticked. The test runs after prefix
        // stripping.
        if (!checkBox.isChecked && log.startsWith("GAIA SCAN:")) {
            return
        }
        val needColored = ";\r\n"
        log += needColored
        val ss = SpannableString(log)


        val k = log.indexOf(":")
        // A colon at index 0 or no colon leaves the line uncolored.
        if (k > 0) {
            ss.setSpan(
                ForegroundColorSpan(Color.BLUE),
                0,
                k,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvLog.append(ss)
    }

    companion object {
        private const val TAG = "TestAirActivity"
    }
}
