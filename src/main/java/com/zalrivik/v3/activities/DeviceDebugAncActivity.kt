package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.databinding.ActivityTestBladesAncBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

/**
 * Developer page of the device debug menu: the ANC curves kept in the cloud for this earbud model
 * and hardware version. Write on a curve opens TestBladesAncContentSelectActivity, which sends it
 * to the earbuds.
 */
class DeviceDebugAncActivity : BaseDeviceActivity() {
    private lateinit var mNode: LSSDPNode
    private lateinit var mBinding: ActivityTestBladesAncBinding
    private val mViewModel by lazy { DeviceDebugAncViewModel() }
    private val mAdapter by lazy { MyAncAdapter(this) }
    private var deviceModel = ""
    private var productVersion = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val node = DeviceManager.getInstance().getDevice(deviceId) as? LSSDPNode
        if (node == null) {
            finish()
            return
        }
        mNode = node
        mBinding = ActivityTestBladesAncBinding.inflate(layoutInflater)
        virtualSetContentView(mBinding.root)
        title = "ANC Debug"
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = mAdapter
        // e.g. "ZALRIVIK_ABC" becomes "abc", as in the EQ debug page
        deviceModel = mNode.model.otaTypeName.lowercase().replace("zalrivik_", "")

        mViewModel.mAncModel.observe(this) { device ->
            val list = device.deviceDetailInfo?.list ?: emptyList()
            mBinding.warning.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            mAdapter.updateData(list, deviceId ?: "")
        }
        mNode.testDataReceived.observe(this) { c ->
            c.position(0)
            if (c.capacity() < 2 || c.get() != 0x0f.toByte()) return@observe
            // high nibble: sample stage, low nibble: its number, e.g. 0x23 gives "es3"
            val b = c.get().toInt() and 0xff
            productVersion = productVersionName(b shr 4, b and 0x0f)
            mBinding.mainType.text = "$deviceModel $productVersion"
            mViewModel.getList(deviceModel, productVersion)
        }
        mNode.fetchDeviceTest(0x0f.toByte())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // a curve was written: reload the list
        if (requestCode == 2000 && resultCode == 1000 && productVersion.isNotEmpty()) {
            mViewModel.getList(deviceModel, productVersion)
        }
    }

    private fun productVersionName(stage: Int, number: Int): String {
        val n = if (number != 0) number else 1
        return when (stage) {
            1 -> "ws$n"
            2 -> "es$n"
            4 -> "pp$n"
            8 -> "mp$n"
            else -> ""
        }
    }
}
