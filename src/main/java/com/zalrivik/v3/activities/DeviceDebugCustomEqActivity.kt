/*
 * Runs a debug screen that switches a device's EQ debug mode and tunes its bass, treble and middle
 * settings. onCreate sends device test requests 15 (version and levels) and 18 (switch state), and
 * the replies arrive on mNode.testDataReceived, where the first byte picks the handler. The 15
 * reply fills currentInfo and, with the view model's mEqList, selects the EQ item posted to
 * mldCurrentEqListItem, whose observer shows or hides the sliders and the middle list. Slider and
 * button changes go to the view model on an IO coroutine, and the switch is written and then read
 * back.
 */
package com.zalrivik.v3.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.databinding.ActivityDeviceDebugCustomEqBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.DeviceFbAndEcData
import com.zalrivik.v3.model.EqListItem
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import ext.byteToIntEx
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceDebugCustomEqActivity : BaseDeviceActivity() {
    companion object {
        const val EQ_DATA_CONFIG_KEY = "eq_debug_v2"
        const val TAG = "DeviceDebugCustomEqActivity"
        /**
         * Passes the key as the "SOUNDSPACE_ITEM" extra and starts the activity from the given
         * context.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, DeviceDebugCustomEqActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }

    lateinit var mNode: LSSDPNode
    private lateinit var mBinding: ActivityDeviceDebugCustomEqBinding

    lateinit var mViewModel: DeviceDebugCustomEqViewModel
    /**
     * Lazy because mNode and mViewModel are lateinit and only assigned in onCreate; the first
     * access, in initView, comes after both are set.
     */
    private val mMyCustomEqRefAdapter by lazy {
        MyCustomEqRefAdapter(this, mNode, mViewModel)
    }
    private val mMyCustomEqMiddleAdapter by lazy {
        MyCustomEqMiddleAdapter(this, mNode, mViewModel)
    }
    private val deviceFbAndEcData = DeviceFbAndEcData()

    private var progressDialog: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDeviceDebugCustomEqBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        title = "Custom EQ Debug"
        if (deviceId == null) {
            finish()
        }

        mNode = DeviceManager.getInstance().getDevice(deviceId) as LSSDPNode
        mViewModel = DeviceDebugCustomEqViewModel(mNode)

        // Left-earbud firmware at or below the listed build is refused: the toast closes the
        // activity when it is dismissed, but setup below still runs meanwhile.
        if (mNode.isAirPlus3() && mNode.airLeftVersion <= 209 || mNode.isAirPlus3S() && mNode.airLeftVersion <= 210) {
            ToastHelper.showToast(
                this,
                "当前固件版本不支持 Eq 调试功能，请先升级（air+3:>209  air+3p:>210 ）",
                object : OnDismissListener {
                    override fun onDismiss() {
                        finish()
                    }
                })
        }

        // mViewModel must exist before initView, since the lazy adapters take it on first access.
        initView()
        getDataByCommand()
        createObserve()
        getSwitchState()
    }

    private fun isTwoInEar() = mNode.isAirLeftInEar() && mNode.isAirRightInEar()
    private fun initView() {

        mBinding.refRecycleView.adapter = mMyCustomEqRefAdapter
        mBinding.refRecycleView.layoutManager = LinearLayoutManager(this)

        // Both sections stay hidden until an EQ item matching the current version is posted.
        mBinding.llBassAndTreble.visibility = View.INVISIBLE
        mBinding.llMiddle.visibility = View.INVISIBLE

        mBinding.middleRecycleView.adapter = mMyCustomEqMiddleAdapter
        mBinding.middleRecycleView.layoutManager = LinearLayoutManager(this)
    }


    private fun getDataByCommand() {
        mNode.fetchDeviceTest(15.toByte())
    }

    private fun createObserve() {
        // A null item means no list entry matched currentInfo.eqVersion, so both sections are
        // hidden again.
        mldCurrentEqListItem.observe(this) {
            if (it != null) {
                mBinding.llBassAndTreble.visibility = View.VISIBLE
                mBinding.llMiddle.visibility = View.VISIBLE
                updateBassOrTreble(true, it)
                updateBassOrTreble(false, it)
                mMyCustomEqMiddleAdapter.updateData(it, mNode.key)

            } else {
                mBinding.llBassAndTreble.visibility = View.INVISIBLE
                mBinding.llMiddle.visibility = View.INVISIBLE
            }
        }
        mNode.testDataReceived.observe(this) { buffer ->
            buffer.position(0)
            if (buffer.capacity() == 0) {
                return@observe
            }
            GTLog.d(TAG, "testDataReceived： ${Util.Convert.toHexString(buffer.array())}")
            val code = buffer.get()
            GTLog.d(TAG, "subId： ${code.toInt()}")
            when (code) {
                18.toByte() -> {
                    // Reply 18 carries the switch state; setting isChecked here also fires the
                    // checkbox listener, which ignores it because the box is not pressed. When the
                    // switch is on, the EQ data is requested again.
                    val state = buffer.byteToIntEx()
                    mBinding.checkBox.isChecked = state == 1

                    if (state == 1) {

                        mBinding.checkBox.text = "EQ DEBUG 开"
                        mBinding.mask.visibility = View.GONE
                        getDataByCommand()
                    } else {
                        mBinding.checkBox.text = "EQ DEBUG 关"
                        mBinding.mask.visibility = View.VISIBLE
                    }
                }
                19.toByte() -> {
                    // Reply 19 reports a write result; any open progress dialog is closed before
                    // the toast.
                    progressDialog?.dismiss()
                    progressDialog = null

                    val state = buffer.byteToIntEx()
                    if (state == 1) {
                        ToastHelper.showToast(this, "写入成功")
                    } else {
                        ToastHelper.showToast(this, "写入失败，请再写一次")
                    }
                }
                15.toByte() -> {
                    // high nibble: hardware type, low nibble: debug build number
                    val ver = buffer.get().toUByte().toInt()
                    val hwVer = (ver shr 4) and 0x0f
                    val debugVer = ver and 0x0f
                    val name = setNameByVersion(hwVer, debugVer)
                    val otaString = mNode.model.otaTypeName.lowercase()
                    // For example an OTA type name "Zalrivik_abc" becomes "abc", which together
                    // with the hardware name selects the list in the view model.
                    val deviceName = otaString.replace("zalrivik_", "")
                    mViewModel.getList(deviceName, name)
                    val eqVersion = buffer.get().toUByte()
                    // The list is matched against the EQ version already held in currentInfo,
                    // which this reply only updates further down, after the level bytes are read.
                    val eqList = mViewModel.mEqList.value
                    if (eqList != null) {
                        var current: EqListItem? = null
                        for (item in eqList.list) {
                            if (item.version.toInt() == currentInfo.eqVersion) {
                                current = item
                                break
                            }
                        }
                        mldCurrentEqListItem.postValue(current)
                    }
                    // older firmware does not send the bass, middle and treble levels
                    var bassLevel: Short = 0
                    var midLevel: Byte = 0
                    var trebleLevel: Short = 0
                    // The currentInfo assignments sit after all three reads, so on a short reply
                    // none of them change and the label below shows zero levels.
                    try {
                        bassLevel = buffer.getShort()
                        midLevel = buffer.get()
                        trebleLevel = buffer.getShort()
                        currentInfo.hwDeviceVersion = name
                        currentInfo.eqVersion = eqVersion.toInt()
                        currentInfo.bassLevel = bassLevel.toInt()
                        currentInfo.trebleLevel = trebleLevel.toInt()
                        currentInfo.middleLevel = midLevel.toInt()
                    } catch (e: BufferUnderflowException) {
                        ToastHelper.showToast(this, "请升级固件版本", object : OnDismissListener {
                            override fun onDismiss() {
                            }
                        })
                    }

                    // Bass and treble arrive in tenths: a bass of 35 prints as 3.5, while middle
                    // is printed as received.
                    mBinding.currentVersion.text = "当前版本:" +
                            name +
                            "_V" +
                            eqVersion +
                            ", bass:${bassLevel / 10f}" +
                            " treble:${trebleLevel / 10f}" +
                            " middle:${midLevel.toInt()}"
                }
            }
        }
        mViewModel.mEqList.observe(this) { air3AllEqListBean ->
            GTLog.d(TAG, "eqList: $air3AllEqListBean")
            // Only items marked available are offered in the reference list.
            mMyCustomEqRefAdapter.updateData(
                air3AllEqListBean.list.filter { it.available },
                mNode.key
            )
            var it: EqListItem? = null
            for (item in air3AllEqListBean.list) {
                if (item.version.toInt() == currentInfo.eqVersion) {
                    it = item
                    break
                }
            }
            mldCurrentEqListItem.postValue(it)
        }

        mBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (mBinding.checkBox.isPressed) {
                val int = if (isChecked) {
                    mBinding.mask.visibility = View.GONE
                    mBinding.checkBox.text = "EQ DEBUG 开"
                    1
                } else {
                    mBinding.mask.visibility = View.VISIBLE
                    mBinding.checkBox.text = "EQ DEBUG 关"
                    0
                }

                sendSwitchState(int)
                var it: EqListItem? = null
                // With no list loaded yet, the listener returns after sending the switch state and
                // posts no item.
                for (item in mViewModel.mEqList.value?.list ?: return@setOnCheckedChangeListener) {
                    if (item.version.toInt() == currentInfo.eqVersion) {
                        it = item
                        break
                    }
                }
                // A copy of the matched item is posted so the observer redraws the sliders and
                // middle list for the new switch state.
                mldCurrentEqListItem.postValue(it?.copy())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateBassOrTreble(isBass: Boolean, eqListItem: EqListItem) {
        val eqBassTreble = if (isBass) eqListItem.bass else eqListItem.treble
        val bindingWidget = if (isBass) mBinding.bassView else mBinding.trebleView
        bindingWidget.checkBox.visibility = View.INVISIBLE
        val title = if (isBass) "BASS" else "TREBLE"
        // Gains are scaled to integer tenths for the SeekBar: min_gain -6.0 gives -60 and
        // step_gain 0.5 gives 5.
        val min = (eqBassTreble.min_gain * 10f).toInt()
        val max = (eqBassTreble.max_gain * 10f).toInt()
        val step = (eqBassTreble.step_gain * 10f).toInt()
        // Held as a var because the plus and minus handlers below capture it and refresh it from
        // the bar on every click.
        var curLevel = if (isBass)
            currentInfo.bassLevel
        else currentInfo.trebleLevel

        bindingWidget.title.text = title
        bindingWidget.low.text = eqBassTreble.min_gain.toString()
        bindingWidget.max.text = eqBassTreble.max_gain.toString()

        bindingWidget.mid.text = (curLevel / 10f).toString()
        bindingWidget.progressBar.max = max
        bindingWidget.progressBar.min = min
        bindingWidget.progressBar.progress = curLevel
        // Dragging only updates the label; the gain is sent once, when the touch ends, divided
        // back to the real value, e.g. progress 35 sends 3.5.
        bindingWidget.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser)
                    bindingWidget.mid.text = (progress.toFloat() / 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        mViewModel.sendCommandBassTrebelGain(
                            isBass,
                            seekBar.progress / 10.0,
                            min / 10.0,
                            max / 10.0
                        )
                    }
                    bindingWidget.mid.text = (seekBar.progress.toFloat() / 10).toString()
                }
            }
        })
        bindingWidget.minus.setOnClickListener {
            curLevel = bindingWidget.progressBar.progress
            // Steps down and clamps at min: progress -58 with step 5 and min -60 gives -60. At min
            // the level equals curLevel and nothing is sent.
            val level = if (curLevel - step < min) {
                min
            } else curLevel - step

            if (level != curLevel) {
                bindingWidget.progressBar.progress = level
                curLevel = level
                CoroutineScope(Dispatchers.IO).launch {
                    mViewModel.sendCommandBassTrebelGain(
                        isBass,
                        level / 10.0,
                        min / 10.0,
                        max / 10.0
                    )
                }
                bindingWidget.mid.text = (bindingWidget.progressBar.progress.toFloat() / 10).toString()
            }
        }
        bindingWidget.plus.setOnClickListener {
            curLevel = bindingWidget.progressBar.progress
            GTLog.d(
                TAG,
                "curLevel=$curLevel step:$step max:$max min:$min progress:${bindingWidget.progressBar.progress}"
            )
            // Steps up and clamps at max: progress 58 with step 5 and max 60 gives 60 instead of
            // 63, which is sent as 6.0.
            val level = if (curLevel + step > max) {
                max
            } else curLevel + step
            if (level != curLevel) {
                bindingWidget.progressBar.progress = level
                curLevel = level
                CoroutineScope(Dispatchers.IO).launch {
                    mViewModel.sendCommandBassTrebelGain(
                        isBass,
                        level / 10.0,
                        min / 10.0,
                        max / 10.0
                    )
                }
                bindingWidget.mid.text = (bindingWidget.progressBar.progress.toFloat() / 10).toString()
            }
        }
    }

    fun getSwitchState() {
        mNode.fetchDeviceTest(18.toByte())
    }

    private fun sendSwitchState(switchState: Int) {
        // The command is two bytes, 0x0B followed by the state (1 on, 0 off). After 500 ms the
        // state is read back with request 18, whose reply resets the checkbox to what the device
        // reports.
        CoroutineScope(Dispatchers.Main).launch {
            val buff = ByteBuffer.allocate(2)
            buff.put(0x0B.toByte())
            buff.put((switchState).toByte())
            mNode.setDeviceTest(buff)
            delay(500)
            getSwitchState()
        }
    }

    private fun setNameByVersion(hw: Int, debug: Int): String {
        // A debug number of 0 is shown as 1, so version 0x40 gives "pp1". A hardware nibble
        // outside 1, 2, 4 and 8 gives an empty name.
        val debug = if (debug == 0) 1 else debug
        val name = when (hw) {
            0x01 -> {
                "ws" + debug
            }

            0x02 -> {
                "es" + debug
            }

            0x04 -> {
                "pp" + debug
            }

            0x08 -> {
                "mp" + debug
            }

            else -> ""
        }
        return name
    }

    /**
     * Last values decoded from reply 15; the bass, middle and treble levels are kept in the same
     * tenths the device sends.
     */
    data class CurrentInfo(
        var hwDeviceVersion: String = "",
        var eqVersion: Int = 0,
        var bassLevel: Int = 0,
        var middleLevel: Int = 0,
        var trebleLevel: Int = 0
    )

    val currentInfo = CurrentInfo()
    /**
     * Drives visibility of the bass, treble and middle sections; it is posted from the 15 reply,
     * the list observer and the switch listener.
     */
    private val mldCurrentEqListItem = MutableLiveData<EqListItem>()
}
