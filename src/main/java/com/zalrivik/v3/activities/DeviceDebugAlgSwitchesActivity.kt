/*
 * Shows which ALG switches a device supports and whether each one is on. `onCreate` resolves the
 * LSSDPNode, asks the view model for switch names, sends test request 16 and then observes both
 * sources. A device reply holds a sub-id byte followed by two big-endian ints: a mask of the bits
 * present and a mask of the bits that are open. Each present bit becomes an AlgSwitchItem named
 * from the definitions. Names arrive asynchronously, so bits decoded before they arrive are
 * labelled "未定义".
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalrivik.databinding.ActivityDeviceDebugAlgSwitchesBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.AlgSwitchItem
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog

import java.nio.ByteOrder

class DeviceDebugAlgSwitchesActivity : BaseDeviceActivity() {
    /**
     * Constructed directly instead of through a ViewModelProvider, so it belongs to this activity
     * instance and is recreated with it.
     */
    private val mViewModel: DeviceDebugAlgSwitchViewModel by lazy { DeviceDebugAlgSwitchViewModel() }
    /**
     * Stays empty until the definitions observer fires; lookups made before that fall back to
     * "未定义".
     */
    private var mAlgSwitcherNameList : List<AlgSwitchItem> = emptyList()

    /**
     * Lazy because `mNode` is only assigned in `onCreate`; the first access, in `initView`, must
     * come after that assignment.
     */
    private val mMyAlgSwitchAdapter:MyAlgSwitchAdapter by lazy {
        MyAlgSwitchAdapter(this,mNode)
    }

    private lateinit var mBinding: ActivityDeviceDebugAlgSwitchesBinding
    private lateinit var mNode: LSSDPNode


    companion object {
        const val EQ_DATA_CONFIG_KEY = "alg_switch_define"
        const val TAG = "DeviceDebugAlgSwitchesActivity"
        fun start(context: Context, key: String) {
            val intent = Intent(context, DeviceDebugAlgSwitchesActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDeviceDebugAlgSwitchesBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        title = "ALG Switches"
        // getDevice(null) returns null, so a missing id finishes here too.
        mNode = (DeviceManager.getInstance().getDevice(deviceId) as? LSSDPNode) ?: run {
            finish()
            return
        }
        mViewModel.getList()
        initView()
        // 16: ALG switch test code
        mNode.fetchDeviceTest(16.toByte())
        // Registered after the request is sent. LiveData still hands an observer the latest value
        // once the activity is active, so a reply is delivered whenever it was set.
        createObserve()
    }

    private fun initView() {
        mBinding.apply {
            with(recyclerView) {
                adapter = mMyAlgSwitchAdapter
                layoutManager = LinearLayoutManager(this@DeviceDebugAlgSwitchesActivity)
            }
        }
    }

    private fun createObserve() {
        // Rewinds the buffer because the reads below advance its position. A buffer delivered
        // again would otherwise be read from where the last pass stopped.
        mNode.testDataReceived.observe(this) { byteBuffer ->
            byteBuffer.position(0)
            // Only an empty buffer is skipped. Decoding reads 9 bytes (1 sub-id plus two 4-byte
            // ints).
            if (byteBuffer.capacity() != 0) {
                GTLog.d(
                    TAG, "testDataReceived： " + Util.Convert.toHexString(byteBuffer.array())
                )
                val subId = byteBuffer.get()
                GTLog.d(TAG, "subId： $subId")
                if (subId == 16.toByte()) {
                    // With bytes 00 00 00 1B, `value` reads as 27 (0x1B).
                    byteBuffer.order(ByteOrder.BIG_ENDIAN)
                    val value = byteBuffer.int
                    val value2 = byteBuffer.int
                    val algSwitchList = mutableListOf<AlgSwitchItem>()
                    // Example: `value` 0x1B and `value2` 0x0A list bits 0, 1, 3 and 4, with only
                    // bits 1 and 3 open. For bit 31, `1 shl 31` is the sign bit, and the `!= 0`
                    // test still catches it.
                    for (algBit in 0..31) {
                        val fetchBit = 1 shl algBit
                        if ((value and fetchBit) != 0) {
                            val name = mAlgSwitcherNameList.firstOrNull { it.bit==algBit }?.name ?: "未定义"
                            val isOpen = (fetchBit and value2) != 0
                            algSwitchList.add(AlgSwitchItem(algBit, name, isOpen))
                            // Called once per present bit with the growing list, so the last call
                            // shows the full list. A mask of zero never updates the adapter.
                            mMyAlgSwitchAdapter.updateData(algSwitchList, deviceId)
                        }
                    }
                }
            }
        }


        // Only stores the names; rows already shown keep their labels until the next device reply
        // is decoded.
        mViewModel.getMAlgSwitcherNameList().observe(this) {
           mAlgSwitcherNameList = it.define
        }
    }



    /**
     * Runs the same decode as `createObserve` on fixed masks, without a device. Because `value2`
     * equals `value`, all four resulting items are open.
     */
    private fun imitateDeviceData() {
        //模拟设备反馈数据
        val value = 0x1B  //== 00011011 代表 alg bit0,bit1,bit3,bit4 =1
        val value2 = 0x1B //== 00011011 代表 alg bit0,bit1,bit3,bit4 =1
        val algSwitchList = mutableListOf<AlgSwitchItem>()
        for (algBit in 0..31) {
            val fetchBit = 1 shl algBit
            if ((value and fetchBit) != 0) {
                val name = mAlgSwitcherNameList.firstOrNull { it.bit==algBit }?.name ?: "未定义"
                val isOpen = (fetchBit and value2) != 0
                algSwitchList.add(AlgSwitchItem(algBit, name, isOpen))
                mMyAlgSwitchAdapter.updateData(algSwitchList, deviceId)
            }
        }
    }



}
