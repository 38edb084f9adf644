/*
 * Runs a developer screen for tuning the EQ of a connected device node: it asks the device for
 * test data, parses the replies, and lets the user switch EQ debug mode on or off and pick one of
 * three voicings. onCreate resolves mNode and checks the firmware, then wires the views, sends
 * sub-command 15 (version data) and 18 (switch state), and observes the replies. Every reply
 * arrives through mNode.testDataReceived as a ByteBuffer whose first byte selects the branch: 0x0f
 * for version, volume and voicing, 0x12 for the switch state, 0x13 for a write result. mViewModel
 * is shared with the adapter: mldVoicing drives the button highlight, and mldIsWriting drives the
 * progress dialog and clickability.
 */
package com.zalrivik.v3.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.R
import com.zalrivik.databinding.ActivityDeviceDebugEqBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.Voicing
import com.zalrivik.v3.model.DeviceFbAndEcData
import com.zalrivik.v3.model.DeviceFbData
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import ext.byteToIntEx
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 开发者测试Eq调试页面
 */
class DeviceDebugEqActivity : BaseDeviceActivity() {
    companion object {
        const val TAG = "DeviceDebugEqActivity"
        const val EQ_DATA_CONFIG_KEY = "eq_debug"
        fun start(context: Context, key: String) {
            val intent = Intent(context, DeviceDebugEqActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate from DeviceManager; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mNode: LSSDPNode
    private lateinit var mBinding: ActivityDeviceDebugEqBinding
    private val mViewModel by lazy { DeviceDebugEqViewModel() }
    /**
     * The lazy adapter captures mNode on first access, which happens in initView, so initView must
     * run after mNode is assigned.
     */
    private val mMyEqAdapter by lazy { MyEqAdapter(this, mNode, mViewModel) }
    private val deviceFbAndEcData = DeviceFbAndEcData()
    private val mFFData = MutableLiveData<DeviceFbData>()

    /**
     * Cleared by whichever comes first, the end of writing or a 0x13 reply; the null reset keeps
     * the other path from dismissing it again.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDeviceDebugEqBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        title = "EQ Debug"

        // Without an id there is no node to talk to, so the screen closes before any view or
        // observer is set up.
        if (deviceId == null) {
            finish()
            return
        }
        val device = DeviceManager.getInstance().getDevice(deviceId)
        // Unchecked cast: a null or non-LSSDPNode device throws here.
        mNode = device as LSSDPNode

        // && binds tighter than ||, so this reads (AirPlus3 and version ≤ 209) or (AirPlus3S and
        // version ≤ 210); e.g. AirPlus3 at 209 is refused, at 210 it passes. The screen only
        // finishes when the toast is dismissed, so setup below still runs meanwhile.
        if (mNode.isAirPlus3 && mNode.airLeftVersion <= 209 || mNode.isAirPlus3S && mNode.airLeftVersion <= 210) {
            ToastHelper.showToast(this@DeviceDebugEqActivity, "当前固件版本不支持 Eq 调试功能，请先升级（air+3:>209  air+3p:>210 ）", object : OnDismissListener {
                override fun onDismiss() {
                    finish()
                }
            })
        }
        initView()
        getDataByCommand()
        createObserve()
        getSwitchState()
    }

    /**
     * 是否二耳都入耳
     */
    private fun isTwoInEar(): Boolean {
        return (mNode.isAirLeftInEar() && mNode.isAirRightInEar())
    }

    private fun initView() {
        mBinding.recyclerView.adapter = mMyEqAdapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.currentVersion.text = ""
        // Highlights the button matching the current voicing id; any other id leaves all three
        // grey.
        mViewModel.mldVoicing.observe(this){
            GTLog.d(TAG, "mldVoicing ${it.voicingId}")
            when(it.voicingId) {
                Voicing.V100().voicingId ->{
                    mBinding.buttonNormal.setBackgroundResource( R.drawable.rounded_rectangle_black_button_style)
                    mBinding.buttonBass.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)
                    mBinding.buttonTreble.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)
                }
                Voicing.V109().voicingId ->{
                    mBinding.buttonNormal.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)
                    mBinding.buttonBass.setBackgroundResource( R.drawable.rounded_rectangle_black_button_style)
                    mBinding.buttonTreble.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)
                }
                Voicing.V110().voicingId ->{
                    mBinding.buttonNormal.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)
                    mBinding.buttonBass.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)
                    mBinding.buttonTreble.setBackgroundResource( R.drawable.rounded_rectangle_black_button_style)
                }
                else ->{
                    mBinding.buttonNormal.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)
                    mBinding.buttonBass.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)
                    mBinding.buttonTreble.setBackgroundResource( R.drawable.bg_textinput_roundconner_deepgray)

                }
            }
        }
        // Sends the voicing only if it differs from the current one; the highlight is changed only
        // by the mldVoicing observer, which is fed from 0x0f replies.
        mBinding.buttonNormal.setOnClickListener {
            GTLog.d(TAG, "click Listener ${mViewModel.mldVoicing.value?.voicingId}")
            if(mViewModel.mldVoicing.value?.voicingId != Voicing.V100().voicingId){

                (device as LSSDPNode).setVoicing(Voicing.V100())

            }
        }
        mBinding.buttonBass.setOnClickListener {
            if(mViewModel.mldVoicing.value?.voicingId != Voicing.V109().voicingId){

                (device as LSSDPNode).setVoicing(Voicing.V109())

            }
        }
        mBinding.buttonTreble.setOnClickListener {
            if(mViewModel.mldVoicing.value?.voicingId != Voicing.V110().voicingId){

                (device as LSSDPNode).setVoicing(Voicing.V110())

            }
        }
    }

    private fun getDataByCommand() {
        // The reply comes back with sub-id 0x0f and is parsed in createObserve.
        mNode.fetchDeviceTest(15.toByte())
    }

    private fun createObserve() {
        mNode.testDataReceived.observe(this) { c ->
            c.position(0)
            // An empty buffer would make the first get() throw BufferUnderflowException.
            if (c.capacity() == 0) return@observe
            GTLog.d(TAG, "testDataReceived： ${Util.Convert.toHexString(c.array())}")
            val subId = c.get() // command
            GTLog.d(TAG, "subId： ${subId.toInt()}")
            when (subId) {
                0x0f.toByte() -> {
                    // High nibble is the EQ type, low nibble its number. toUByte keeps the byte
                    // unsigned, so 0x83 gives 131, type 8 and number 3 ("mp3") rather than a
                    // negative shift result; 0x23 gives type 2, number 3 ("es3").
                    val firstNibble = c.get().toUByte()
                    val secondNibble = firstNibble.toInt() and 0x0F
                    val version = firstNibble.toInt() shr 4
                    val currentVersion = setNameByVersion(version, secondNibble)

                    // For example, "ZALRIVIK_ABC" becomes "abc". Together with the version name
                    // it selects the EQ list to load.
                    val deviceModel = mNode.getModel().otaTypeName
                        .lowercase()
                        .replace("zalrivik_", "")

                    mViewModel.getList(deviceModel, currentVersion)

                    // Read unsigned, so 0xFF shows as 255, not -1.
                    val volume = c.get().toUByte().toInt()
                    var voicing = ""
                    var vast: Byte = 0
                    // If the voicing byte is absent, the user is told to upgrade and the screen
                    // finishes on dismiss; vast stays 0, so the voicing text is empty and
                    // mldVoicing is left as it was.
                    try {
                        vast = c.get()
                    }catch (e: BufferUnderflowException) {
                        ToastHelper.showToast(this@DeviceDebugEqActivity, "请升级固件版本", object : OnDismissListener {
                            override fun onDismiss() {
                                finish()
                            }
                        })
                    }
                    voicing = when (vast) {
                        1.toByte() -> "Normal Low Volume"
                        2.toByte() -> "Normal Middle Volume"
                        3.toByte() -> "Normal High Volume"
                        4.toByte() -> "Bass Low Volume"
                        5.toByte() -> "Bass Middle Volume"
                        6.toByte() -> "Bass High Volume"
                        7.toByte() -> "Treble Low Volume"
                        8.toByte() -> "Treble Middle Volume"
                        9.toByte() -> "Treble High Volume"
                        else -> ""
                    }
                    // Bytes 1–3, 4–6 and 7–9 select V100, V109 and V110; any other value leaves
                    // the current voicing unchanged.
                    when(vast){
                        1.toByte(), 2.toByte(), 3.toByte() -> {
                            mViewModel.mldVoicing.value = Voicing.V100()

                        }
                        4.toByte(), 5.toByte(), 6.toByte() -> {
                            mViewModel.mldVoicing.value = Voicing.V109()

                        }
                        7.toByte(), 8.toByte(), 9.toByte() -> {
                            mViewModel.mldVoicing.value = Voicing.V110()

                        }
                    }
                    // E.g. version "es3", volume 5 and vast 4 give "当前版本:es3_V5, Bass Low Volume".
                    mBinding.currentVersion.text = "当前版本:${currentVersion}_V$volume, $voicing"
                }
                0x12.toByte() -> {
                    val switchState = c.byteToIntEx()
                    // Setting isChecked here fires the change listener, but that listener ignores
                    // it because the box is not pressed.
                    mBinding.checkBox.isChecked = (switchState == 1)
                    // Only exactly 1 counts as on. When on, version data is requested again so the
                    // list and version label refresh.
                    if (switchState == 1) {
                        mBinding.checkBox.text = "EQ DEBUG 开"
                        mBinding.mask.visibility = View.GONE
                        getDataByCommand()
                    } else {
                        mBinding.checkBox.text = "EQ DEBUG 关"
                        mBinding.mask.visibility = View.VISIBLE
                    }
                }
                0x13.toByte() ->{
                    // A write result ends the wait whether or not mldIsWriting has been cleared
                    // yet.
                    progressDialog?.apply {
                        dismiss()
                        progressDialog = null
                    }
                    val result = c.byteToIntEx()
                    if (result == 1){
                        ToastHelper.showToast(this, "写入成功")
                    }else{
                        ToastHelper.showToast(this, "写入失败，请再写一次")
                    }

                }

            }
        }
        mViewModel.mEqList.observe(this) {
            GTLog.d(TAG, "eqList: $it")
            // Only items marked available are shown; the node key is passed along with them.
            mMyEqAdapter.updateData(
                it.list.filter { item -> item.available }, mNode.key
            )
        }

        mViewModel.mldIsWriting.observe(this){
            // The switch and voicing buttons stay unclickable for as long as a write is in
            // progress.
            mBinding.checkBox.isClickable = !it
            mBinding.buttonBass.isClickable = !it
            mBinding.buttonTreble.isClickable = !it
            mBinding.buttonNormal.isClickable = !it
            if (it){
                // 显示进度框
                progressDialog = ProgressDialog.show(this, "", "写入中，请稍等", true)
            }else{
                progressDialog?.apply {
                    dismiss()
                    progressDialog = null
                }
            }
        }
        mBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to changes made by the user, not to programmatic updates
            if (mBinding.checkBox.isPressed) {
                // The UI is updated at once; the readback in sendSwitchState later resets the box
                // to the state the device reports.
                val value = if (isChecked) {
                    mBinding.mask.visibility = View.GONE
                    mBinding.checkBox.text = "EQ DEBUG 开"
                    1
                } else {
                    mBinding.mask.visibility = View.VISIBLE
                    mBinding.checkBox.text = "EQ DEBUG 关"
                    0
                }
                sendSwitchState(value)
            }

        }
    }

    /**
     * 获取开关状态
     */
    fun getSwitchState(){
        // Its reply carries sub-id 0x12 (18), handled in createObserve.
        mNode.fetchDeviceTest(18.toByte())

    }

    /**
     * 设置开关状态
     */
    private fun sendSwitchState(switchValue: Int) {
        // 在协程中发送开关状态指令到设备，然后延迟后读取开关状态（随页面销毁而取消）
        lifecycleScope.launch {
            // Two-byte payload: sub-command 11 followed by 0 or 1.
            val buf = ByteBuffer.allocate(1 + 1)
            buf.put(11.toByte())
            buf.put(switchValue.toByte())
            mNode.setDeviceTest(buf)

            // 延迟 500ms
            delay(500)

            // 读取开关状态
            getSwitchState()
        }
    }

    /**
     * Builds the EQ version name from the high nibble (type) and low nibble (number, 0 treated as 1)
     */
    private fun setNameByVersion(version: Int, eq: Int) = when (version) {
        // Types 1, 2, 4 and 8 get a prefix; any other type yields an empty name, which is still
        // passed to getList.
        1 -> "ws${eq.takeIf { it != 0 } ?: 1}"
        2 -> "es${eq.takeIf { it != 0 } ?: 1}"
        4 -> "pp${eq.takeIf { it != 0 } ?: 1}"
        8 -> "mp${eq.takeIf { it != 0 } ?: 1}"
        else -> ""
    }
}
