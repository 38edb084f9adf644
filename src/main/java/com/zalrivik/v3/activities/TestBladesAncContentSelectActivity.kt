/*
 * Shows a list of available ANC content entries passed in as JSON and, when one entry's write
 * button is tapped, splits its hex data into numbered packets and sends them to the device through
 * setDeviceTest. The activity parses the intent extras, filters the entries, and hands them to
 * MyAdapter together with the device node looked up by deviceId. The adapter owns the packet
 * building and the send loop. After the last packet it sets result code 1000 and closes the
 * screen. An AirUpdateEvent for the same device also closes the screen when either earbud leaves
 * the ear.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrivik.databinding.ActivityTestBladesContentBinding
import com.zalrivik.databinding.ItemTestBladesContentDetailBinding
import com.zalrivik.v3.AirUpdateEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.Content
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

import java.nio.ByteBuffer
import java.util.Arrays

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestBladesAncContentSelectActivity : BaseDeviceActivity() {

    /**
     * Assigned in onCreate before initView runs, so every later use sees an inflated layout.
     */
    private lateinit var mBinding: ActivityTestBladesContentBinding
    private lateinit var mNode: LSSDPNode
    /**
     * Gson returns null when the extra is missing, so this stays nullable and initView falls back
     * to an empty list.
     */
    private var mContentList: List<Content>? = listOf()
    /**
     * Lazy, so the adapter is created on first use in initView with this activity as its context;
     * the adapter later casts that context to Activity to finish it.
     */
    private val mMyAdapter: MyAdapter by lazy { MyAdapter(this) }

    companion object {
        fun start(context: Context, title: String, contentArray: String, key: String) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityTestBladesContentBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        if (deviceId.isBlank()) {
            finish()
        }

        // The cast assumes DeviceManager returns an LSSDPNode for this id; any other type throws
        // ClassCastException.
        mNode = DeviceManager.getInstance().getDevice(deviceId) as LSSDPNode
        val contentArray = intent.getStringExtra("contentArray")
        title = intent.getStringExtra("title")

        // The TypeToken keeps the generic element type, so Gson builds Content objects rather than
        // maps.
        mContentList = Gson().fromJson<ArrayList<Content>>(
            contentArray,
            object : TypeToken<ArrayList<Content>>() {}.type
        )
        initView()
    }

    private fun initView() {
        mBinding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mMyAdapter
        }

        // Only entries whose available flag is true are shown; a null list shows nothing.
        val filterContentList = mContentList?.filter { it.available } ?: listOf()
        mMyAdapter.updateData(filterContentList, mNode)
    }

    /**
     * True only while both earbuds report in-ear.
     */
    private fun isTwoInEar(): Boolean {
        return mNode.isAirLeftInEar && mNode.isAirRightInEar
    }

    class MyAdapter(
        val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Backing list for the rows, replaced as a whole by updateData.
         */
        private val mList = ArrayList<Content>()
        /**
         * Set only in updateData, which must run before any write button is clicked, or the click
         * throws.
         */
        private lateinit var mNode: LSSDPNode

        class ItemViewHolder(var mBinding: ItemTestBladesContentDetailBinding) :
            RecyclerView.ViewHolder(mBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemViewHolder(
                ItemTestBladesContentDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = mList.size

        /**
         * Each bind replaces the row's click listener, so a recycled view always writes its
         * current entry.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val content = mList[position]
            if (holder is ItemViewHolder) {
                holder.mBinding.setDataInfo(content)
                holder.mBinding.write.setOnClickListener {
                    var dataByteArr =
                        Util.Convert.hexStringToByteArray(content.data.replace(" ", ""))
                    val dataByteArrSize = dataByteArr.size
                    GTLog.d("TestBladesAncActivity", "dataByteArrSize: $dataByteArrSize")
                    // Packet count from the data length. For example, 450 bytes gives 450/200+1 =
                    // 3; 150 bytes gives 1 because 150+12 is under 200; 190 bytes gives 2 because
                    // 190+12 reaches 200.
                    val total = if (dataByteArrSize > 200) {
                        dataByteArrSize / 200 + 1
                        //200以內
                    } else {
                        if ((dataByteArrSize + 12) < 200) {
                            1
                        } else {
                            2
                        }
                    }

                    (0 until total).forEach { i ->
                        val byteArray = if (i == 0) {
                            // The first packet has 12 header bytes (tag, count, index, chunk
                            // length, type, version, six range bytes) plus 200 data bytes.
                            ByteBuffer.allocate(212)
                        } else {
                            // Later packets carry only the 6-byte header plus their chunk, 200
                            // bytes when at least that much remains.
                            if (dataByteArr.size >= 200) {
                                ByteBuffer.allocate(206)
                            } else {
                                ByteBuffer.allocate(dataByteArr.size + 6)
                            }

                        }
                        // Packet tag byte, then total packet count and the 1-based index of this
                        // packet.
                        byteArray.put(0x06.toByte())
                        byteArray.put(total.toByte())
                        byteArray.put((i + 1).toByte())
                        // Chunk length byte; 200 is written as the byte 0xC8.
                        if (dataByteArr.size >= 200) {
                            byteArray.put(200.toByte())
                        } else {
                            byteArray.put(dataByteArr.size.toByte())
                        }
                        //Type
                        byteArray.put(content.type.toByte())
                        //Version
                        byteArray.put(content.version.toByte())
                        //ff_max
                        if (i == 0) {
                            // Each range value is doubled and truncated, so 3.5 becomes 7 and 3.7
                            // also becomes 7; results above 127 wrap when cast to a byte.
                            byteArray.put((content.ff_max * 2).toInt().toByte())
                            //ff_min
                            byteArray.put((content.ff_min * 2).toInt().toByte())
                            //ff_step
                            byteArray.put((content.ff_step * 2).toInt().toByte())
                            //fb_max
                            byteArray.put((content.fb_max * 2).toInt().toByte())
                            //fb_min
                            byteArray.put((content.fb_min * 2).toInt().toByte())
                            //fb_step
                            byteArray.put((content.fb_step * 2).toInt().toByte())
                            //資料 (zero-padded to 200 bytes)
                            byteArray.put(Arrays.copyOfRange(dataByteArr, 0, 200))
                            // Removes the bytes just sent, so the next packet starts at the
                            // following chunk.
                            dataByteArr = dataByteArr.drop(200).toByteArray()
                        } else {
                            //size>=200
                            if (dataByteArr.size >= 200) {
                                //資料
                                byteArray.put(Arrays.copyOfRange(dataByteArr, 0, 200))
                                dataByteArr = dataByteArr.drop(200).toByteArray()
                            } else {
                                byteArray.put(dataByteArr)
                            }
                        }

                        // Waits 300 ms before each packet on the thread running the click handler,
                        // so three packets hold it for about 900 ms.
                        SystemClock.sleep(300L)
                        mNode.setDeviceTest(byteArray)

                        // Only after the final packet does it show the toast and return to the
                        // caller.
                        if (i == total - 1) {
                            Toast.makeText(
                                ZalrivikApplication.getContext(),
                                "写入成功",
                                Toast.LENGTH_SHORT
                            ).show()
                            context.run {
                                val intent = Intent(
                                    context,
                                    DeviceDebugAncActivity::class.java
                                )
                                (context as Activity).setResult(1000, intent)
                                (context as Activity).finish()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Replaces all rows and the node in one step, then redraws the whole list.
         */
        fun updateData(list: List<Content>, node: LSSDPNode) {
            mList.clear()
            mList.addAll(list)
            mNode = node
            notifyDataSetChanged()
        }
    }

    /**
     * Delivered on the main thread; events for other devices are ignored by the key check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AirUpdateEvent) {
        if (event.key == mNode.key) {
            if (!isTwoInEar()) {
                Toast.makeText(this, "请保持双耳佩戴", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
