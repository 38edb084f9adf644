/*
 * Shows EQ presets in a RecyclerView and writes the chosen preset to the device node when its
 * row's button is tapped. updateData fills the list, and onBindViewHolder wires each button. The
 * isWriting flag lets only one write run at a time and is mirrored into the view model's
 * mldIsWriting. A write runs on an IO coroutine through sendCommandEq, then sendCommandEqMode,
 * then sendCommandEqPacket, and ends with fetchDeviceTest(19).
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.databinding.ItemTestBladesAncBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.EqListItem
import com.zalrivik.v3.model.EqModeItem
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyEqAdapter(
    val activity: Activity,
    val node: LSSDPNode?,
    val viewModel: DeviceDebugEqViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mList = ArrayList<EqListItem>()

    /**
     * Set by the click handler on the main thread and cleared from the IO coroutine once the
     * packets and the fetch are done.
     */
    var isWriting = false
    private var mDeviceKey: String = ""
    private var mType: String = ""

    class ItemHolder( var mBinding: ItemTestBladesAncBinding) :
        RecyclerView.ViewHolder(mBinding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding : ItemTestBladesAncBinding =  ItemTestBladesAncBinding.inflate(LayoutInflater.from(parent.context),parent,false)

       return  ItemHolder(binding)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean: EqListItem = mList[position]
        if (holder is ItemHolder) {

            holder.mBinding.title.text = "Version: ${bean.version}"

            holder.mBinding.des.text = bean.description

            holder.mBinding.write.text = "写入"
            holder.mBinding.write.setOnClickListener {
                if (isWriting) {
                    ToastHelper.showToast(
                        activity, "正在写入，请等待写入完成，每次写入大概需要 3 秒"
                    )
                } else {
                    isWriting = true
                    // setValue is used here because this runs on the main thread, while the
                    // coroutine below must use postValue.
                    viewModel.mldIsWriting.value = true
                    CoroutineScope(Dispatchers.IO).launch{
                        withContext(Dispatchers.Main){

                        }
                        sendCommandEq(bean)
                        node?.fetchDeviceTest(19.toByte())
                        isWriting = false
                        viewModel.mldIsWriting.postValue(false)
                    }
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun updateData(list: List<EqListItem>, deviceKey: String) {
        mList.clear()
        mList.addAll(list)
        mDeviceKey = deviceKey
        notifyDataSetChanged()
    }

    private suspend fun sendCommandEqPacket(
        total: Int,
        cur: Int,
        len: Int,
        mode: Int,
        bin: Int,
        data: ByteArray
    ) {
        // Six header bytes come first: the marker 8, the packet count, the 1-based packet index,
        // the data length, the mode code and bin. The chunk data follows them.
        val byteBuffer = ByteBuffer.allocate(6 + len)
        byteBuffer.put(8.toByte())
        byteBuffer.put(total.toByte())
        byteBuffer.put(cur.toByte())
        byteBuffer.put(len.toByte())
        byteBuffer.put(mode.toByte())
        byteBuffer.put(bin.toByte())
        byteBuffer.put(data)

        node?.setDeviceTest(byteBuffer)
        GTLog.d(
            "DeviceDebugEqActivity",
            Util.Convert.toHexString(byteBuffer.array())
        )
        // Pauses between packets, so a 3-packet mode takes about one second.
        delay(340)

    }

    private suspend fun sendCommandEqMode(
        bin: Int,
        eqModeItem: EqModeItem
    ) {
        val mode = eqModeItem.mode_code
        val data = Util.Convert.hexStringToByteArray(eqModeItem.data.replace(" ", ""))


        // Ceiling division, so 450 bytes gives (450 + 199) / 200 = 3 packets of 200, 200 and 50
        // bytes. Empty data gives 0 packets and sends nothing.
        val total = (data.size + 200 - 1) / 200 // 确定需要发送多少个包

        for (i in 0 until total) {
            val count = if (i < total - 1) 200 else data.size - i * 200
            val newData = data.copyOfRange(i * 200, i * 200 + count)
            sendCommandEqPacket(total, i + 1, count, mode, bin, newData)
        }
    }

    suspend fun sendCommandEq(eqListItem: EqListItem) {
        try {
            eqListItem.content.forEach {
                // A non-numeric version throws before the first packet is sent, so nothing is
                // written for that item. The fetch in the click handler still runs afterwards.
                val bin = eqListItem.version.toInt()
                sendCommandEqMode(bin, it)
            }
        } catch (e: NumberFormatException) {
            GTLog.e("DeviceDebugEqActivity", e.message)
        }
    }
}
