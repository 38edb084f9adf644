/*
 * Shows a bottom popup that reads a device's test parameters, lets the user edit them and writes
 * them back as a six-byte packet. On creation it requests command 0x05 from the node. The reply
 * arrives through the node's testDataReceived and is decoded into four LiveData fields, whose
 * observers refresh the labels. Each button opens a list or multi-choice dialog that replaces one
 * of those fields. The send button encodes the same fields in the same layout: command byte,
 * environment ordinal, max level, coupling ordinal, then a 16-bit status bitmask.
 */
package com.zalrivik.v3.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.lorvevel.libutils.Converter
import com.zalrivik.R
import com.zalrivik.databinding.DebugBottomDialogBinding
import com.zalrivik.v3.model.LSSDPNode
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

class DebugDialog(context: Context, val node: LSSDPNode) :
    BottomPopupView(context) {
    private val TAG: String = "DebugDialog"

    lateinit var binding: DebugBottomDialogBinding

    /**
     * Current selections are shared by the decoder, the pickers and the send button. All start
     * null except the status list, which starts empty, so send uses defaults until a reply or a
     * pick fills them.
     */
    private val env: MutableLiveData<ANCEnv?> = MutableLiveData(null)
    private val maxLevel100: MutableLiveData<Int?> = MutableLiveData(null)
    private val coupling: MutableLiveData<ANCCoupling?> = MutableLiveData(null)
    private val selectedStatus: MutableLiveData<MutableList<ANCStatus>?> = MutableLiveData(mutableListOf())

    var envDialog: BasePopupView? = null
    var maxLevelDialog: BasePopupView? = null
    var couplingDialog: BasePopupView? = null
    var statusDialog: BasePopupView? = null
    var multiAlertDialog: AlertDialog? = null

    /**
     * Caps the popup height at 85 percent of the app width; for example, 1080 px wide gives 918
     * px.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getAppWidth(context) * 0.85f).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.debug_bottom_dialog;
    }

    override fun onCreate() {
        super.onCreate()
        // Binding must be set before anything else, since every observer and listener below writes
        // through it.
        binding = DataBindingUtil.bind(popupImplView)!!

        node.fetchDeviceTest(0x05)

        env.observe(this@DebugDialog) {
            binding.tvArgEnv.text = it?.getDesc()
        }

        maxLevel100.observe(this@DebugDialog) {
            GTLog.d(TAG, "maxLevel $it")
            it?.let {
                // The stored value stays in the form sent to the device and is converted through
                // anc100To40 only for the label.
                binding.tvArgMaxAncLevel.text = "${AncLevelConverter.anc100To40[it]}dB"
            }
        }

        coupling.observe(this@DebugDialog) {
            binding.tvArgCoupling.text = it?.getDesc()
        }

        selectedStatus.observe(this@DebugDialog) {
            binding.tvArgStatus.text = it?.toString()
        }

        node.testDataReceived.observe(this@DebugDialog) { byteBuffer ->
            if (byteBuffer.capacity() >= 6) {
                byteBuffer.order(ByteOrder.BIG_ENDIAN)
                GTLog.d(TAG, "testDataReceived ${Converter.byte2HexStr(byteBuffer.array())}")
                // Rewinds the buffer so decoding starts at the command byte even if the buffer was
                // read before.
                byteBuffer.position(0)
                when (byteBuffer.get()) {
                    0x05.toByte() -> {
                        // out-of-range ordinals fall back to the first entry
                        val envByte = byteBuffer.get()
                        val envOrdinal = if (envByte >= ANCEnv.values().size) 0 else envByte.toInt()
                        env.value = ANCEnv.values()[envOrdinal]

                        maxLevel100.value = byteBuffer.get().toInt()
                        GTLog.d(TAG, "maxLevel 1 ${maxLevel100.value}")

                        val couplingByte = byteBuffer.get()
                        val couplingOrdinal =
                            if (couplingByte >= ANCCoupling.values().size) 0 else couplingByte.toInt()
                        coupling.value = ANCCoupling.values()[couplingOrdinal]

                        // Reads bytes 4 and 5 as one big-endian short.
                        val selectedStatusRef = byteBuffer.short

                        // each status is one bit of the status map, indexed by ordinal
                        val selectedStatusList = mutableListOf<ANCStatus>()
                        ANCStatus.values().forEach {
                            // For example, a map of 5 (binary 101) selects the statuses with
                            // ordinals 0 and 2.
                            val result = (1 shl it.ordinal) and selectedStatusRef.toInt() != 0
                            GTLog.d(
                                "DebugDialog",
                                "ordinal:${it.ordinal} shl:${1 shl it.ordinal} statusMap:${selectedStatusRef.toInt()} result:${(1 shl it.ordinal) and selectedStatusRef.toInt()}"
                            )
                            if (result)
                                selectedStatusList.add(it)
                        }

                        selectedStatus.value = selectedStatusList

                        GTLog.d("DebugDialog", selectedStatus.value.toString())
                    }
                }
            }
        }

        binding.buttonArgEnv.setOnClickListener {
            envDialog = XPopup.Builder(context).asCenterList("环境特点", ANCEnv.values().map { it.getDesc() }
                .toTypedArray()) { index, text ->
                env.value = ANCEnv.values()[index]
            }
            envDialog?.show()
        }

        binding.buttonArgMaxAncLevel.setOnClickListener {
            maxLevelDialog = XPopup.Builder(context).asCenterList("选择最大降噪量", arrayOf("40dB", "35dB", "30dB"))
            { _, text ->
                val anc = text.substring(0, 2).toInt()
                maxLevel100.value = AncLevelConverter.anc40To100[anc]
            }
            maxLevelDialog?.show()
        }

        binding.buttonArgCoupling.setOnClickListener {
            couplingDialog = XPopup.Builder(context).asCenterList("选择耦合程度", ANCCoupling.values().map { it.getDesc() }
                .toTypedArray())
            { index, text ->
                coupling.value = ANCCoupling.values()[index]
            }
            couplingDialog?.show()
        }

        binding.buttonArgStatus.setOnClickListener {
            showMutilAlertDialog()
        }

        binding.buttonSend.setOnClickListener {
            val byteBuffer = ByteBuffer.allocate(6)
            byteBuffer.put(0x05)
            // Unset fields fall back to ordinal 0 and level 100, and each is written as a single
            // byte.
            byteBuffer.put((env.value?.ordinal ?: 0).toByte())
            byteBuffer.put((maxLevel100.value ?: 100).toByte())
            byteBuffer.put((coupling.value?.ordinal ?: 0).toByte())
            var statusResult:Short = 0
            selectedStatus.value?.apply {
                this.forEach {
                    // Sets the bit for each selected ordinal, which reverses the decoding above;
                    // ordinals 0 and 2 give 5.
                    statusResult = (statusResult.toInt() or (1 shl it.ordinal)).toShort()
                }
            }
            // ByteBuffer.allocate is big-endian by default, which matches the order the reply is
            // read in.
            byteBuffer.putShort(statusResult)

            node.setDeviceTest(byteBuffer)

            // Builds a readable summary of what was sent; any null field appears as the text null.
            var s = ""+env.value?.getDesc()
            val maxLevelInt = AncLevelConverter.anc100To40[maxLevel100.value ?: 100]
            s += " "+"${maxLevelInt}dB"
            s+= " "+coupling.value?.getDesc()
            selectedStatus.value?.apply {
                s+= " "+toString()
            }
            // Context must be an Activity or this cast throws; when the toast is dismissed, the
            // whole popup is dismissed too.
            ToastHelper.showToast(
                context as Activity, "发送到设备: $s",
                object : OnDismissListener {
                    override fun onDismiss() {
                        dismiss()
                    }
                }
            )
        }
    }

    fun showMutilAlertDialog() {
        val items = ANCStatus.values().map { it.getDesc() }.toTypedArray()
        val builder = AlertDialog.Builder(context)
        builder.setTitle("状态 多选")
        // This is a copy of the current list, so toggles stay local until the positive button
        // assigns it and observers refresh.
        val itemSelected = (selectedStatus.value ?: mutableListOf()).toMutableList()
        // Pre-ticks each row whose status is already in the copy.
        val checkedItems = BooleanArray(ANCStatus.values().size) { i: Int ->
            itemSelected.contains(ANCStatus.values()[i])
        }
        builder.setMultiChoiceItems(
            items,
            checkedItems
        ) { dialog, which, isChecked ->
            if (isChecked) {
                // The contains checks keep the copy free of duplicates.
                if (!itemSelected.contains(ANCStatus.values()[which]))
                    itemSelected.add(ANCStatus.values()[which])
            } else {
                if (itemSelected.contains(ANCStatus.values()[which]))
                    itemSelected.remove(ANCStatus.values()[which])
            }
        }
        builder.setPositiveButton(
            "确定"
        ) { dialog, _ ->
            dialog.dismiss()
            selectedStatus.value = itemSelected
        }
        // Cancel leaves selectedStatus untouched, and the edited copy is dropped.
        builder.setNegativeButton("取消") { dialog, _ ->
            dialog.dismiss()
        }
        multiAlertDialog = builder.create()
        multiAlertDialog?.show()
    }

    /**
     * Closes any picker that is still showing and clears its reference before closing this popup.
     */
    override fun dismiss() {
        maxLevelDialog?.let {
            if (it.isShow) {
                it.dismiss()
                maxLevelDialog = null
            }
        }
        couplingDialog?.let {
            if (it.isShow) {
                it.dismiss()
                couplingDialog = null
            }
        }
        envDialog?.let {
            if (it.isShow) {
                it.dismiss()
                envDialog = null
            }
        }
        statusDialog?.let {
            if (it.isShow) {
                it.dismiss()
                statusDialog = null
            }
        }
        super.dismiss()
    }
}
